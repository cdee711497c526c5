/*
 * Injects a MainViewModel into ScreenActivity. Construction keeps the provider, create wraps the
 * constructor, and injectMembers guards against a null activity before calling the provider's
 * get().
 */
package com.eb.colorPhone.view;

import com.eb.colorPhone.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModel of ScreenActivity from viewModelProvider.
 */
public final class ScreenActivity_MembersInjector implements MembersInjector<ScreenActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public ScreenActivity_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ScreenActivity> create(Provider<MainViewModel> viewModelProvider) {
    return new ScreenActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      ScreenActivity instance, Provider<MainViewModel> viewModelProvider) {
    // No null check here: a null activity fails with a NullPointerException at the field write
    // instead.
    instance.viewModel = viewModelProvider.get();
  }
}
