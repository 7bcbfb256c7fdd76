/*
 * Supplies HomeScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted, comes
 * from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenNavigator_Impl_Factory implements Factory<HomeScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public HomeScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public HomeScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider each time.
    return new HomeScreenNavigator.Impl(appRouterProvider.get());
  }

  public static HomeScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new HomeScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
