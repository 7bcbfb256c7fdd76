/*
 * Supplies FeedScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted, comes
 * from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedScreenNavigator_Impl_Factory implements Factory<FeedScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public FeedScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public FeedScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider each time.
    return new FeedScreenNavigator.Impl(appRouterProvider.get());
  }

  public static FeedScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new FeedScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
