/*
 * Supplies PostScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted, comes
 * from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostScreenNavigator_Impl_Factory implements Factory<PostScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public PostScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public PostScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider each time.
    return new PostScreenNavigator.Impl(appRouterProvider.get());
  }

  public static PostScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new PostScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
