/*
 * Adapts AppModule.provideLocalRepository to the Factory interface: get forwards to the static
 * helper, which calls the module method and rejects a null result.
 */
package com.prisavik.teamwork.dmmessage.di;

import com.prisavik.teamwork.dmmessage.data.LocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class AppModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final AppModule module;

  public AppModule_ProvideLocalRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalRepository get() {
    // Nothing is cached here. DaggerAppComponent wraps this factory in DoubleCheck, which gives
    // one LocalRepository per component that every DataRepository shares.
    return provideLocalRepository(module);
  }

  public static AppModule_ProvideLocalRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideLocalRepositoryFactory(module);
  }

  public static LocalRepository provideLocalRepository(AppModule instance) {
    // If the module returns null, this throws NullPointerException rather than injecting null.
    return Preconditions.checkNotNull(instance.provideLocalRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
