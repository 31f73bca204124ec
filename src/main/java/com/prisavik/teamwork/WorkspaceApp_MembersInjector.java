/*
 * Sets the application's Activity injector field from a provider. injectMembers takes a value from
 * the provider each time it runs and hands it to the static setter, which can also be called
 * directly with a ready injector.
 */
package com.prisavik.teamwork;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkspaceApp_MembersInjector implements MembersInjector<WorkspaceApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  public WorkspaceApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  // Static factory, equivalent to calling the constructor.
  public static MembersInjector<WorkspaceApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new WorkspaceApp_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(WorkspaceApp instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(WorkspaceApp instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // Writes the field directly, so the field must not be private to WorkspaceApp.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
