/*
 * Creates DmConversationListViewModel objects from a DmConversationUsecase. get asks the provider
 * for a use case on every call and forwards it to newInstance. newInstance always calls the
 * constructor, so each get returns a new view model. create only wraps the provider.
 */
package com.prisavik.teamwork.dmmessage.viewmodel;

import com.prisavik.teamwork.dmmessage.usecase.model.DmConversationUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DmConversationListViewModel_Factory implements Factory<DmConversationListViewModel> {
  private final Provider<DmConversationUsecase> dmUseCaseProvider;

  public DmConversationListViewModel_Factory(Provider<DmConversationUsecase> dmUseCaseProvider) {
    this.dmUseCaseProvider = dmUseCaseProvider;
  }

  @Override
  public DmConversationListViewModel get() {
    return newInstance(dmUseCaseProvider.get());
  }

  public static DmConversationListViewModel_Factory create(
      Provider<DmConversationUsecase> dmUseCaseProvider) {
    return new DmConversationListViewModel_Factory(dmUseCaseProvider);
  }

  public static DmConversationListViewModel newInstance(DmConversationUsecase dmUseCase) {
    return new DmConversationListViewModel(dmUseCase);
  }
}
