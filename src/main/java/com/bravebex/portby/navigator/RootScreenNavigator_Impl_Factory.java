/*
 * Supplies RootScreenNavigator.Impl objects from two providers, one for the AppRouter and one for
 * AppPreferences. It is the only navigator factory here that needs preferences. The factory itself
 * caches nothing.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootScreenNavigator_Impl_Factory implements Factory<RootScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public RootScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.appRouterProvider = appRouterProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public RootScreenNavigator.Impl get() {
    // Both providers are asked on every call, router first and preferences second, matching the
    // Impl constructor's parameter order. An exception from either provider aborts the build
    // before the constructor runs.
    return new RootScreenNavigator.Impl(appRouterProvider.get(), appPreferencesProvider.get());
  }

  public static RootScreenNavigator_Impl_Factory create(Provider<AppRouter> appRouterProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new RootScreenNavigator_Impl_Factory(appRouterProvider, appPreferencesProvider);
  }
}
