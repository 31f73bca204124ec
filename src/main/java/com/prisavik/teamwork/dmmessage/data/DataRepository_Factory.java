/*
 * Supplies DataRepository instances for dependency injection: get pulls a LocalRepository from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package com.prisavik.teamwork.dmmessage.data;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class DataRepository_Factory implements Factory<DataRepository> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public DataRepository_Factory(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public DataRepository get() {
    // Nothing is cached here, so each call builds a new DataRepository. Whether those share one
    // LocalRepository depends on the provider given to create.
    return newInstance(localRepositoryProvider.get());
  }

  public static DataRepository_Factory create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new DataRepository_Factory(localRepositoryProvider);
  }

  public static DataRepository newInstance(LocalRepository localRepository) {
    return new DataRepository(localRepository);
  }
}
