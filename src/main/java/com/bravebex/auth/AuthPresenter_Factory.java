/*
 * Builds AuthPresenter instances for Dagger from six providers, one per constructor argument. The
 * providers are captured once through create() or the constructor, and get() reads every one of
 * them and passes the results by position, so field order, get() order and the AuthPresenter
 * constructor signature must stay aligned. No instance is cached here; a wrapping provider decides
 * whether the presenter is shared.
 */
package com.bravebex.auth;

import com.bravebex.auth.di.AuthFeatureExternalNavigator;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;
import com.bravebex.utils.provider.StringProvider;
import com.jetradarmobile.sociallogin.facebook.FacebookNetwork;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<FacebookNetwork> facebookNetworkProvider;

  public final Provider<AuthFeatureExternalNavigator> externalNavigatorProvider;

  public final Provider<StringProvider> stringProvider;

  public AuthPresenter_Factory(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<FacebookNetwork> facebookNetworkProvider,
      Provider<AuthFeatureExternalNavigator> externalNavigatorProvider,
      Provider<StringProvider> stringProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.facebookNetworkProvider = facebookNetworkProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * A new presenter results from every call; a provider that creates new objects yields new
   * collaborators too, while a memoized one hands back its shared instance.
   */
  @Override
  public AuthPresenter get() {
    return new AuthPresenter(
        appPreferencesProvider.get(),
        authInteractorProvider.get(),
        buildInfoProvider.get(),
        facebookNetworkProvider.get(),
        externalNavigatorProvider.get(),
        stringProvider.get());
  }

  /**
   * The component calls this static entry point; it only stores the providers and calls none of
   * them, so nothing is built until get() runs.
   */
  public static AuthPresenter_Factory create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<FacebookNetwork> facebookNetworkProvider,
      Provider<AuthFeatureExternalNavigator> externalNavigatorProvider,
      Provider<StringProvider> stringProvider) {
    return new AuthPresenter_Factory(
        appPreferencesProvider,
        authInteractorProvider,
        buildInfoProvider,
        facebookNetworkProvider,
        externalNavigatorProvider,
        stringProvider);
  }
}
