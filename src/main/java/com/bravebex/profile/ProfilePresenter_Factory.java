/*
 * Creates ProfilePresenter instances from seven providers: preferences, router, Facebook network,
 * external navigator, initial data, API client and users repository. Each get() asks every
 * provider once and passes the results positionally to a new presenter.
 * DaggerProfileFeatureComponent wraps this factory with DoubleCheck, which gives one presenter per
 * component. Used on its own, every get() builds a separate presenter.
 */
package com.bravebex.profile;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.profile.di.ProfileFeatureExternalNavigator;
import com.bravebex.repository.impl.UsersRepository;
import com.jetradarmobile.sociallogin.facebook.FacebookNetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<AppRouter> appRouterProvider;

  public final Provider<FacebookNetwork> facebookNetworkProvider;

  public final Provider<ProfileFeatureExternalNavigator> externalNavigatorProvider;

  public final Provider<ProfileInitialData> initialDataProvider;

  public final Provider<PortbyApi> portbyApiProvider;

  public final Provider<UsersRepository> usersRepositoryProvider;

  public ProfilePresenter_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<AppRouter> appRouterProvider, Provider<FacebookNetwork> facebookNetworkProvider,
      Provider<ProfileFeatureExternalNavigator> externalNavigatorProvider,
      Provider<ProfileInitialData> initialDataProvider, Provider<PortbyApi> portbyApiProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.appRouterProvider = appRouterProvider;
    this.facebookNetworkProvider = facebookNetworkProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
    this.initialDataProvider = initialDataProvider;
    this.portbyApiProvider = portbyApiProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The argument order must stay aligned with ProfilePresenter's constructor. Any provider here
    // that creates objects on each call gives this presenter its own instance, while the
    // component's DoubleCheck-wrapped providers, such as the Facebook network, hand out a shared
    // one.
    return new ProfilePresenter(
        appPreferencesProvider.get(),
        appRouterProvider.get(),
        facebookNetworkProvider.get(),
        externalNavigatorProvider.get(),
        initialDataProvider.get(),
        portbyApiProvider.get(),
        usersRepositoryProvider.get());
  }

  /**
   * Only stores the providers. None of them is called until get().
   */
  public static ProfilePresenter_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<AppRouter> appRouterProvider, Provider<FacebookNetwork> facebookNetworkProvider,
      Provider<ProfileFeatureExternalNavigator> externalNavigatorProvider,
      Provider<ProfileInitialData> initialDataProvider, Provider<PortbyApi> portbyApiProvider,
      Provider<UsersRepository> usersRepositoryProvider) {
    return new ProfilePresenter_Factory(appPreferencesProvider, appRouterProvider, facebookNetworkProvider, externalNavigatorProvider, initialDataProvider, portbyApiProvider, usersRepositoryProvider);
  }
}
