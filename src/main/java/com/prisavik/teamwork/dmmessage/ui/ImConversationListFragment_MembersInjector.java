/*
 * Sets two fields on an ImConversationListFragment after it has been created. injectMembers asks
 * each Provider for a value only when it runs, and assigns the view model first and then the
 * factory. The two static inject methods write a single field from a ready value, so a caller can
 * fill either one without a provider. create does the same job as the constructor and resolves
 * nothing.
 */
package com.prisavik.teamwork.dmmessage.ui;

import com.prisavik.teamwork.dmmessage.ViewModelFactory;
import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImConversationListFragment_MembersInjector implements MembersInjector<ImConversationListFragment> {
  private final Provider<DmConversationListViewModel> viewModelProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ImConversationListFragment_MembersInjector(
      Provider<DmConversationListViewModel> viewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ImConversationListFragment> create(
      Provider<DmConversationListViewModel> viewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ImConversationListFragment_MembersInjector(viewModelProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImConversationListFragment instance) {
    // Resolution happens here rather than in the constructor, so a provider that throws or returns
    // null affects only this call.
    injectViewModel(instance, viewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModel(ImConversationListFragment instance,
      DmConversationListViewModel viewModel) {
    // Plain field assignment: the field must be reachable from this package, and a null argument
    // is stored as is.
    instance.viewModel = viewModel;
  }

  public static void injectViewModelFactory(ImConversationListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
