/*
 * Gives ThemeDisplayActivity its view model. The provider is stored once, injectMembers validates
 * the activity and assigns provider.get(), and injectViewModel does the same assignment as a
 * static call.
 */
package com.eb.colorPhone.view;

import com.eb.colorPhone.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModel of ThemeDisplayActivity from viewModelProvider.
 */
public final class ThemeDisplayActivity_MembersInjector implements MembersInjector<ThemeDisplayActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public ThemeDisplayActivity_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    // The assert runs only when assertions are enabled, so a null provider is normally only
    // noticed when injection calls get().
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ThemeDisplayActivity> create(Provider<MainViewModel> viewModelProvider) {
    return new ThemeDisplayActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ThemeDisplayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      ThemeDisplayActivity instance, Provider<MainViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
