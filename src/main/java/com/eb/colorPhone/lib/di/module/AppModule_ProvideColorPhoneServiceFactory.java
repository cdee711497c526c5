/*
 * Adapts AppModule.provideColorPhoneService to Dagger's Factory. Each get obtains a Retrofit from
 * the stored provider, passes it to the module and turns a null result into a NullPointerException
 * with the given message. The app component reaches it through create and wraps it in DoubleCheck.
 */
package com.eb.colorPhone.lib.di.module;

import com.eb.socialfinance.model.remote.api.ColorPhoneService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideColorPhoneServiceFactory
    implements Factory<ColorPhoneService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideColorPhoneServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ColorPhoneService get() {
    // retrofitProvider.get runs before the module method, so a failure building Retrofit surfaces
    // here.
    return Preconditions.checkNotNull(
        module.provideColorPhoneService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ColorPhoneService> create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideColorPhoneServiceFactory(module, retrofitProvider);
  }
}
