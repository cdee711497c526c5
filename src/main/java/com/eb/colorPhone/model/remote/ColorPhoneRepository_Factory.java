/*
 * Builds a ColorPhoneRepository for Dagger, pulling a ContactsThemeDao and a ColorPhoneService
 * from their providers on every get call.
 */
package com.eb.colorPhone.model.remote;

import com.eb.colorPhone.model.local.dao.ContactsThemeDao;
import com.eb.socialfinance.model.remote.api.ColorPhoneService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorPhoneRepository_Factory implements Factory<ColorPhoneRepository> {
  private final Provider<ContactsThemeDao> localProvider;

  private final Provider<ColorPhoneService> remoteProvider;

  public ColorPhoneRepository_Factory(Provider<ContactsThemeDao> localProvider,
                                      Provider<ColorPhoneService> remoteProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails later in get.
    assert localProvider != null;
    this.localProvider = localProvider;
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ColorPhoneRepository get() {
    return new ColorPhoneRepository(localProvider.get(), remoteProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning the factory as a plain Factory.
   */
  public static Factory<ColorPhoneRepository> create(Provider<ContactsThemeDao> localProvider,
                                                     Provider<ColorPhoneService> remoteProvider) {
    return new ColorPhoneRepository_Factory(localProvider, remoteProvider);
  }
}
