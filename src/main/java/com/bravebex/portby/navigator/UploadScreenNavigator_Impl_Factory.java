/*
 * Supplies UploadScreenNavigator.Impl objects from an AppRouter provider; caching, if wanted,
 * comes from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadScreenNavigator_Impl_Factory implements Factory<UploadScreenNavigator.Impl> {
  public final Provider<AppRouter> appRouterProvider;

  public UploadScreenNavigator_Impl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public UploadScreenNavigator.Impl get() {
    // Builds a new Impl on every call, fetching the router from the provider at that moment.
    return new UploadScreenNavigator.Impl(appRouterProvider.get());
  }

  public static UploadScreenNavigator_Impl_Factory create(
      Provider<AppRouter> appRouterProvider) {
    return new UploadScreenNavigator_Impl_Factory(appRouterProvider);
  }
}
