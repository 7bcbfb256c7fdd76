package com.bravebex.tutorial.portals;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new TutorialPresenter from a fresh AppRouter value. Reuse comes only from
 * the DoubleCheck wrapper the tutorial component puts around this factory.
 */
public final class TutorialPresenter_Factory implements Factory<TutorialPresenter> {
  public final Provider<AppRouter> appRouterProvider;

  public TutorialPresenter_Factory(Provider<AppRouter> appRouterProvider) {
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public TutorialPresenter get() {
    return new TutorialPresenter(appRouterProvider.get());
  }

  public static TutorialPresenter_Factory create(Provider<AppRouter> appRouterProvider) {
    return new TutorialPresenter_Factory(appRouterProvider);
  }
}
