/*
 * Supplies CommentsScreenNavigator.Impl objects to the Dagger graph from an AppRouter provider;
 * the factory itself caches nothing.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsScreenNavigator_Impl_Factory implements Factory<CommentsScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public CommentsScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public CommentsScreenNavigator.Impl get() {
    // A new Impl is built on every call, using the router the provider returns at that moment.
    return new CommentsScreenNavigator.Impl(appRouterProvider.get());
  }

  public static CommentsScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new CommentsScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
