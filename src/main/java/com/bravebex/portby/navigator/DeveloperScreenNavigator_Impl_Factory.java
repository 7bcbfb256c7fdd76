/*
 * Supplies DeveloperScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted,
 * comes from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeveloperScreenNavigator_Impl_Factory implements Factory<DeveloperScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public DeveloperScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public DeveloperScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider each time.
    return new DeveloperScreenNavigator.Impl(appRouterProvider.get());
  }

  public static DeveloperScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new DeveloperScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
