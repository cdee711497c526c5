/*
 * Sets MainActivity's viewModel from a Provider<MainViewModel>. The member injector checks for a
 * null activity and then assigns provider.get(). The static injectViewModel does the same
 * assignment without that check.
 */
package com.eb.colorPhone.view;

import com.eb.colorPhone.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModel of MainActivity from viewModelProvider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public MainActivity_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainViewModel> viewModelProvider) {
    return new MainActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so sharing one MainViewModel across screens relies
    // on the provider's scope.
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      MainActivity instance, Provider<MainViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
