/*
 * Dagger factory that delegates to AppModule.provideRemoteClient on every get() and rejects a null
 * result with a NullPointerException.
 */
package com.eb.colorPhone.lib.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client from AppModule on each get(); DaggerAppComponent wraps it in
 * DoubleCheck so one client is shared.
 */
public final class AppModule_ProvideRemoteClientFactory implements Factory<Retrofit> {
  private final AppModule module;

  public AppModule_ProvideRemoteClientFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // A null from the module fails here rather than reaching callers that expect a Retrofit.
    return Preconditions.checkNotNull(
        module.provideRemoteClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule module) {
    return new AppModule_ProvideRemoteClientFactory(module);
  }
}
