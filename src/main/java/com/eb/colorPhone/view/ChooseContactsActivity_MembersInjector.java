/*
 * Fills ChooseContactsActivity's viewModel field from a Provider. injectMembers rejects a null
 * activity and calls get() on the provider for each injection. injectViewModel makes the same
 * assignment statically, without the null check.
 */
package com.eb.colorPhone.view;

import com.eb.colorPhone.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModel of ChooseContactsActivity from viewModelProvider.
 */
public final class ChooseContactsActivity_MembersInjector implements MembersInjector<ChooseContactsActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public ChooseContactsActivity_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider shows up later
    // as a NullPointerException at get().
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChooseContactsActivity> create(Provider<MainViewModel> viewModelProvider) {
    return new ChooseContactsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ChooseContactsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      ChooseContactsActivity instance, Provider<MainViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
