/*
 * Declares WorkspaceActivity as injectable: the module names a subcomponent whose factory builds
 * an injector for one activity, and binds that factory into a map keyed by the activity class.
 */
package com.prisavik.teamwork.dmmessage.di;

import com.prisavik.teamwork.ui.activity.WorkspaceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBuilder_ContributeWorkspaceActivity.WorkspaceActivitySubcomponent.class)
public abstract class ActivityModuleBuilder_ContributeWorkspaceActivity {

    /**
     * The constructor is private, so the class is never instantiated and serves only to carry its
     * declarations.
     */
    private ActivityModuleBuilder_ContributeWorkspaceActivity() {
    }

    /**
     * This entry is keyed by WorkspaceActivity.class, and DaggerAppComponent puts the matching
     * factory provider under the same key in the map it hands to its dispatching injectors.
     */
    @Binds
    @ClassKey(WorkspaceActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WorkspaceActivitySubcomponent.Factory builder);

    @Subcomponent()
    public interface WorkspaceActivitySubcomponent extends AndroidInjector<WorkspaceActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WorkspaceActivity> {
        }
    }
}
