/*
 * Dagger members injector for BaseStartActivity. Each injectMembers call takes a value from the
 * provider and writes it straight into the activity's package-visible viewModelFactory field.
 */
package com.prisavik.teamwork.ui.activity;

import com.prisavik.teamwork.dmmessage.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseStartActivity_MembersInjector implements MembersInjector<BaseStartActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseStartActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseStartActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseStartActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseStartActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Also usable on its own to set the field with a factory supplied by the caller.
   */
  public static void injectViewModelFactory(BaseStartActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
