/*
 * Builds AuthInteractor instances for Dagger by pulling a PortbyApi and AppPreferences from the
 * two stored providers on each get() call; it holds no instance itself, so any reuse comes from
 * whoever wraps it.
 */
package com.bravebex.auth;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInteractor_Factory implements Factory<AuthInteractor> {
  public final Provider<PortbyApi> portbyApiProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public AuthInteractor_Factory(
      Provider<PortbyApi> portbyApiProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.portbyApiProvider = portbyApiProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Each call asks both providers again and constructs a new AuthInteractor; the argument order
   * must match the AuthInteractor constructor.
   */
  @Override
  public AuthInteractor get() {
    return new AuthInteractor(portbyApiProvider.get(), appPreferencesProvider.get());
  }

  public static AuthInteractor_Factory create(
      Provider<PortbyApi> portbyApiProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new AuthInteractor_Factory(portbyApiProvider, appPreferencesProvider);
  }
}
