/*
 * Supplies MainViewModel instances. get() pulls a ColorPhoneRepository from its provider, passes
 * it to the MainViewModel constructor, and returns the new object after the members injector has
 * run on it.
 */
package com.eb.colorPhone.viewmodel;

import com.eb.colorPhone.model.remote.ColorPhoneRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a MainViewModel with a repository from repositoryProvider, then runs its members
 * injector (a no-op: MainViewModel has no injected fields).
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final MembersInjector<MainViewModel> mainViewModelMembersInjector;

  private final Provider<ColorPhoneRepository> colorPhoneRepositoryProvider;

  public MainViewModel_Factory(
      MembersInjector<MainViewModel> mainViewModelMembersInjector,
      Provider<ColorPhoneRepository> colorPhoneRepositoryProvider) {
    // These asserts run only when assertions are enabled. Without them a null argument fails
    // later, inside get().
    assert mainViewModelMembersInjector != null;
    this.mainViewModelMembersInjector = mainViewModelMembersInjector;
    assert colorPhoneRepositoryProvider != null;
    this.colorPhoneRepositoryProvider = colorPhoneRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call makes a new MainViewModel and asks the repository provider again. Nothing is
    // cached here, so any sharing comes from how this factory is scoped.
    return MembersInjectors.injectMembers(
        mainViewModelMembersInjector, new MainViewModel(colorPhoneRepositoryProvider.get()));
  }

  public static Factory<MainViewModel> create(
      MembersInjector<MainViewModel> mainViewModelMembersInjector,
      Provider<ColorPhoneRepository> colorPhoneRepositoryProvider) {
    return new MainViewModel_Factory(mainViewModelMembersInjector, colorPhoneRepositoryProvider);
  }
}
