/*
 * Injects FeedbackActivity's viewModel. injectMembers throws NullPointerException for a null
 * activity before touching the provider. The static injectViewModel skips that check and assigns
 * the provider's result directly.
 */
package com.eb.colorPhone.view;

import com.eb.colorPhone.viewmodel.MainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject viewModel of FeedbackActivity from viewModelProvider.
 */
public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<MainViewModel> viewModelProvider;

  public FeedbackActivity_MembersInjector(Provider<MainViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<MainViewModel> viewModelProvider) {
    return new FeedbackActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on each call, so injecting twice replaces the earlier view model
    // with a new get() result.
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      FeedbackActivity instance, Provider<MainViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
