/*
 * Adapts AppModule.provideContactsThemeDao to Dagger's Factory. Each get takes the Application
 * from the stored provider, asks the module for a DAO and throws NullPointerException if the
 * module returns null. The app component uses create and wraps the result in DoubleCheck, so the
 * DAO is made once per component.
 */
package com.eb.colorPhone.lib.di.module;

import android.app.Application;

import com.eb.colorPhone.model.local.dao.ContactsThemeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContactsThemeDaoFactory implements Factory<ContactsThemeDao> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideContactsThemeDaoFactory(
      AppModule module, Provider<Application> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsThemeDao get() {
    return Preconditions.checkNotNull(
        module.provideContactsThemeDao(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsThemeDao> create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideContactsThemeDaoFactory(module, contextProvider);
  }
}
