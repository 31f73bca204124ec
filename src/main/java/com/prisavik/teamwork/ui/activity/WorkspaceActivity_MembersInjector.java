/*
 * Fills WorkspaceActivity's injectable fields: the view-model factory declared in its base class,
 * set through BaseStartActivity_MembersInjector, and its own dispatchingAndroidInjector field.
 * Each value is taken from its provider once per injectMembers call.
 */
package com.prisavik.teamwork.ui.activity;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.dmmessage.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class WorkspaceActivity_MembersInjector implements MembersInjector<WorkspaceActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Supplies the injector that dispatches injection to fragments; it is stored on the activity, so
   * fragment injection depends on injectMembers having run first.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  public WorkspaceActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<WorkspaceActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider) {
    return new WorkspaceActivity_MembersInjector(viewModelFactoryProvider, dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(WorkspaceActivity instance) {
    BaseStartActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * Static, so a ready injector can be assigned without creating an instance of this class.
   */
  public static void injectDispatchingAndroidInjector(WorkspaceActivity instance,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
