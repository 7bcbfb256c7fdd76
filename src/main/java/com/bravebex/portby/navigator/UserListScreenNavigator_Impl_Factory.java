/*
 * Supplies UserListScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted,
 * comes from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListScreenNavigator_Impl_Factory implements Factory<UserListScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public UserListScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public UserListScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider at that moment of the
    // call.
    return new UserListScreenNavigator.Impl(appRouterProvider.get());
  }

  public static UserListScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new UserListScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
