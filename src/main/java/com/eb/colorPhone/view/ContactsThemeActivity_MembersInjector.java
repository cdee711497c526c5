/*
 * Gives ContactsThemeActivity its MainViewModel. The provider is kept at construction, create is a
 * static shorthand for the constructor, and both inject paths assign whatever the provider's get()
 * returns.
 */
package com.eb.colorPhone.view;

import com.eb.colorPhone.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModel of ContactsThemeActivity from viewModelProvider.
 */
public final class ContactsThemeActivity_MembersInjector implements MembersInjector<ContactsThemeActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public ContactsThemeActivity_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ContactsThemeActivity> create(Provider<MainViewModel> viewModelProvider) {
    return new ContactsThemeActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ContactsThemeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether this screen shares its MainViewModel with other
    // screens depends only on how the provider is scoped.
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      ContactsThemeActivity instance, Provider<MainViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
