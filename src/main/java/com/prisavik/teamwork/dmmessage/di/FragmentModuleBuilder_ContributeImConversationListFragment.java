/*
 * Declares ImConversationListFragment as injectable: the module names a subcomponent whose factory
 * creates an injector for one fragment, and binds that factory into the class-keyed injector map.
 */
package com.prisavik.teamwork.dmmessage.di;

import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeImConversationListFragment.ImConversationListFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeImConversationListFragment {

    private FragmentModuleBuilder_ContributeImConversationListFragment() {
    }

    /**
     * This entry is keyed by ImConversationListFragment.class. DaggerAppComponent stores the
     * fragment's factory provider under the same key, and WorkspaceActivity's fragment dispatcher
     * uses it to look fragments up.
     */
    @Binds
    @ClassKey(ImConversationListFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ImConversationListFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface ImConversationListFragmentSubcomponent extends AndroidInjector<ImConversationListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ImConversationListFragment> {
        }
    }
}
