/*
 * Builds the app's dependency graph around one required AppModule. Builder.build checks that the
 * module is set, then initialize wraps each AppModule factory in DoubleCheck, so the Application,
 * ContactsThemeDao, Retrofit and ColorPhoneService are each created once per component, on first
 * get. plus(ActivityModule) creates an ActivityComponentImpl that reads those app-level providers
 * to build a repository factory and a scoped MainViewModel, then injects that view model into
 * activities. The fragment builder ignores its module, and the fragment component it returns holds
 * nothing.
 */
package com.eb.colorPhone.lib.di.component;

import android.app.Application;

import com.eb.colorPhone.lib.di.module.ActivityModule;
import com.eb.colorPhone.lib.di.module.AppModule;
import com.eb.colorPhone.lib.di.module.AppModule_ProvideAppFactory;
import com.eb.colorPhone.lib.di.module.AppModule_ProvideColorPhoneServiceFactory;
import com.eb.colorPhone.lib.di.module.AppModule_ProvideContactsThemeDaoFactory;
import com.eb.colorPhone.lib.di.module.AppModule_ProvideRemoteClientFactory;
import com.eb.colorPhone.lib.di.module.FragmentModule;
import com.eb.colorPhone.model.local.dao.ContactsThemeDao;
import com.eb.colorPhone.model.remote.ColorPhoneRepository;
import com.eb.colorPhone.model.remote.ColorPhoneRepository_Factory;
import com.eb.colorPhone.view.ChooseContactsActivity;
import com.eb.colorPhone.view.ChooseContactsActivity_MembersInjector;
import com.eb.colorPhone.view.ContactsThemeActivity;
import com.eb.colorPhone.view.ContactsThemeActivity_MembersInjector;
import com.eb.colorPhone.view.FeedbackActivity;
import com.eb.colorPhone.view.FeedbackActivity_MembersInjector;
import com.eb.colorPhone.view.MainActivity;
import com.eb.colorPhone.view.MainActivity_MembersInjector;
import com.eb.colorPhone.view.ScreenActivity;
import com.eb.colorPhone.view.ScreenActivity_MembersInjector;
import com.eb.colorPhone.view.ThemeDisplayActivity;
import com.eb.colorPhone.view.ThemeDisplayActivity_MembersInjector;
import com.eb.colorPhone.viewmodel.MainViewModel;
import com.eb.colorPhone.viewmodel.MainViewModel_Factory;
import com.eb.socialfinance.lib.di.component.FragmentComponent;
import com.eb.socialfinance.model.remote.api.ColorPhoneService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Once initialize has assigned these four providers, each returns the same instance on every get
   * for the life of this component.
   */
  private Provider<Application> provideAppProvider;

  private Provider<ContactsThemeDao> provideContactsThemeDaoProvider;

  private Provider<Retrofit> provideRemoteClientProvider;

  private Provider<ColorPhoneService> provideColorPhoneServiceProvider;

  private DaggerAppComponent(Builder builder) {
    // The only caller is Builder.build, which has already rejected a missing appModule.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This must be assigned before the DAO factory is created, because that factory captures this
    // field's value at creation; assigned later, it would capture null.
    this.provideAppProvider =
        DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));

    this.provideContactsThemeDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideContactsThemeDaoFactory.create(
                builder.appModule, provideAppProvider));

    // The Retrofit provider is assigned before the service factory for the same reason: that
    // factory keeps this provider and calls it on get.
    this.provideRemoteClientProvider =
        DoubleCheck.provider(AppModule_ProvideRemoteClientFactory.create(builder.appModule));

    this.provideColorPhoneServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideColorPhoneServiceFactory.create(
                builder.appModule, provideRemoteClientProvider));
  }

  @Override
  public void inject(Application app) {
    // Application has nothing to inject, so this call does nothing.
    MembersInjectors.<Application>noOp().injectMembers(app);
  }

  @Override
  public ActivityComponent plus(ActivityModule module) {
    // Each call builds a new activity component with its own MainViewModel, while the app-level
    // singletons above stay shared.
    return new ActivityComponentImpl(module);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Without a module there would be nothing to supply the providers, so build fails here with
      // IllegalStateException instead of later during injection.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws NullPointerException at once, not at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * The module passed to fragmentModule is never stored, so build works the same whether or not it
   * was called.
   */
  private final class FragmentComponentBuilder implements FragmentComponent.Builder {
    @Override
    public FragmentComponent build() {
      return new FragmentComponentImpl(this);
    }

    @Override
    public FragmentComponentBuilder fragmentModule(FragmentModule module) {
      return this;
    }
  }

  private final class FragmentComponentImpl implements FragmentComponent {
    private FragmentComponentImpl(FragmentComponentBuilder builder) {
      assert builder != null;
    }
  }

  /**
   * Holds the per-activity providers and one members injector per activity type, all set up in the
   * constructor.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<FragmentComponent.Builder> fragmentComponentBuilderProvider;

    private Provider<ColorPhoneRepository> colorPhoneRepositoryProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private MembersInjector<ContactsThemeActivity> contactsThemeActivityMembersInjector;

    private MembersInjector<ChooseContactsActivity> chooseContactsActivityMembersInjector;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

    private MembersInjector<ThemeDisplayActivity> themeDisplayActivityMembersInjector;

    private MembersInjector<ScreenActivity> screenActivityMembersInjector;

    private final ActivityModule activityModule;

    @SuppressWarnings("unchecked")
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Unscoped: every get, and so every supplyFragmentComponentBuilder call, returns a fresh
      // builder.
      this.fragmentComponentBuilderProvider =
          new Factory<FragmentComponent.Builder>() {
            @Override
            public FragmentComponent.Builder get() {
              return new FragmentComponentBuilder();
            }
          };

      // The repository provider itself is not scoped, so each get builds a new repository. Both
      // the DAO and the service are the app-level single instances. Here its only consumer is the
      // scoped MainViewModel provider, so in practice one repository is built per activity
      // component.
      this.colorPhoneRepositoryProvider =
          ColorPhoneRepository_Factory.create(
              provideContactsThemeDaoProvider, provideColorPhoneServiceProvider);

      // Scoped to this activity component: all six activities injected through the same instance
      // share one MainViewModel.
      this.mainViewModelProvider =
          DoubleCheck.provider(
              MainViewModel_Factory.create(
                  MembersInjectors.<MainViewModel>noOp(), colorPhoneRepositoryProvider));

      // Every injector is handed the same scoped provider, so each one receives the view model
      // that provider created.
      this.contactsThemeActivityMembersInjector =
          ContactsThemeActivity_MembersInjector.create(mainViewModelProvider);

      this.chooseContactsActivityMembersInjector =
          ChooseContactsActivity_MembersInjector.create(mainViewModelProvider);

      this.mainActivityMembersInjector = MainActivity_MembersInjector.create(mainViewModelProvider);

      this.feedbackActivityMembersInjector =
          FeedbackActivity_MembersInjector.create(mainViewModelProvider);

      this.themeDisplayActivityMembersInjector =
          ThemeDisplayActivity_MembersInjector.create(mainViewModelProvider);

      this.screenActivityMembersInjector = ScreenActivity_MembersInjector.create(mainViewModelProvider);
    }

    @Override
    public FragmentComponent.Builder supplyFragmentComponentBuilder() {
      // The returned builder creates a FragmentComponentImpl and uses none of this component's
      // providers.
      return fragmentComponentBuilderProvider.get();
    }

    @Override
    public void inject(ContactsThemeActivity activity) {
      // The injector reads mainViewModelProvider on this call, so the view model is created by the
      // first inject on this component.
      contactsThemeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChooseContactsActivity activity) {
      chooseContactsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FeedbackActivity activity) {
      feedbackActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ThemeDisplayActivity activity) {
      themeDisplayActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ScreenActivity activity) {
      screenActivityMembersInjector.injectMembers(activity);
    }
  }
}
