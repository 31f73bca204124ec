/*
 * Supplies DmConversationUsecase objects built from a DataRepository and a Kotlin
 * CoroutineContext. Each get call resolves both providers, repository first and then context, and
 * passes them to newInstance, which always calls the constructor, so every call yields a new use
 * case object. create only stores the providers. newInstance can also be called directly with
 * values already in hand, without any provider.
 */
package com.prisavik.teamwork.dmmessage.usecase.model;

import com.prisavik.teamwork.dmmessage.data.DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class DmConversationUsecase_Factory implements Factory<DmConversationUsecase> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<CoroutineContext> coroutineContextProvider;

  public DmConversationUsecase_Factory(Provider<DataRepository> dataRepositoryProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public DmConversationUsecase get() {
    return newInstance(dataRepositoryProvider.get(), coroutineContextProvider.get());
  }

  public static DmConversationUsecase_Factory create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    return new DmConversationUsecase_Factory(dataRepositoryProvider, coroutineContextProvider);
  }

  public static DmConversationUsecase newInstance(DataRepository dataRepository,
      CoroutineContext coroutineContext) {
    return new DmConversationUsecase(dataRepository, coroutineContext);
  }
}
