/*
 * Supplies TutorialScreenNavigatorImpl objects from an AppRouter provider; caching, if wanted,
 * comes from whatever wraps this factory.
 */
package com.bravebex.portby.navigator;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialScreenNavigatorImpl_Factory implements Factory<TutorialScreenNavigatorImpl> {
  public final Provider<AppRouter> appRouterProvider;

  public TutorialScreenNavigatorImpl_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public TutorialScreenNavigatorImpl get() {
    // Builds a new instance on every call, fetching the router from the provider at that moment.
    return new TutorialScreenNavigatorImpl(appRouterProvider.get());
  }

  public static TutorialScreenNavigatorImpl_Factory create(Provider<AppRouter> appRouterProvider) {
    return new TutorialScreenNavigatorImpl_Factory(appRouterProvider);
  }
}
