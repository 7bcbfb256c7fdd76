/*
 * Supplies SearchScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted,
 * comes from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchScreenNavigator_Impl_Factory implements Factory<SearchScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public SearchScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public SearchScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider at that moment.
    return new SearchScreenNavigator.Impl(appRouterProvider.get());
  }

  public static SearchScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new SearchScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
