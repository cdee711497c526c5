/*
 * Dagger factory that asks the module for the Application on every get(), turning a null result
 * into a NullPointerException with an explanatory message.
 */
package com.eb.colorPhone.lib.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application held by AppModule.
 */
public final class AppModule_ProvideAppFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    // The assert runs only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
