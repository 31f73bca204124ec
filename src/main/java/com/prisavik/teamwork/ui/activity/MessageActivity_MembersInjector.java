/*
 * Fills the injectable fields of MessageActivity from three providers, each queried once per
 * injectMembers call. The view-model factory field from the base class is set first through
 * BaseStartActivity_MembersInjector, then this class's own viewModelFactory and viewModel fields.
 * The static inject methods each assign one field and can be called directly with ready instances.
 */
package com.prisavik.teamwork.ui.activity;

import com.prisavik.teamwork.dmmessage.ViewModelFactory;
import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  /**
   * Feeds the factory field declared in the base class; it is a separate provider from
   * viewModelFactoryProvider, so the two fields may receive different instances.
   */
  private final Provider<ViewModelFactory> baseViewModelFactoryProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<DmConversationListViewModel> viewModelProvider;

  public MessageActivity_MembersInjector(Provider<ViewModelFactory> baseViewModelFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DmConversationListViewModel> viewModelProvider) {
    this.baseViewModelFactoryProvider = baseViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<ViewModelFactory> baseViewModelFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DmConversationListViewModel> viewModelProvider) {
    return new MessageActivity_MembersInjector(
        baseViewModelFactoryProvider, viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    BaseStartActivity_MembersInjector.injectViewModelFactory(instance, baseViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModelFactory(MessageActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(MessageActivity instance,
      DmConversationListViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
