/*
 * Builds a HomePresenter from a build-info provider and an external-navigator provider. get()
 * constructs a new presenter on each call and reads both providers at that moment, so any caching
 * has to come from whoever wraps this factory. create is a static shortcut for the constructor.
 */
package com.bravebex.home;

import com.bravebex.home.di.HomeFeatureExternalNavigator;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<HomeFeatureExternalNavigator> externalNavigatorProvider;

  public HomePresenter_Factory(Provider<BuildInfo> buildInfoProvider,
      Provider<HomeFeatureExternalNavigator> externalNavigatorProvider) {
    this.buildInfoProvider = buildInfoProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
  }

  @Override 
  public HomePresenter get() {
    return new HomePresenter(buildInfoProvider.get(), externalNavigatorProvider.get());
  }

  public static HomePresenter_Factory create(Provider<BuildInfo> buildInfoProvider,
      Provider<HomeFeatureExternalNavigator> externalNavigatorProvider) {
    return new HomePresenter_Factory(buildInfoProvider, externalNavigatorProvider);
  }
}
