/*
 * Creates SearchHashtagsPresenter objects from three providers: the screen's initial data, the
 * interactor and the external navigator. The factory stores the providers and calls each one only
 * inside get(). Which instances the presenter receives therefore depends on how those providers
 * are built. In DaggerSearchHashtagsFeatureComponent the interactor provider is memoized, so every
 * presenter from that component shares one interactor.
 */
package com.bravebex.search;

import com.bravebex.search.di.SearchHashtagsFeatureExternalNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHashtagsPresenter_Factory implements Factory<SearchHashtagsPresenter> {
  public final Provider<SearchHashtagsInitialData> initialDataProvider;

  public final Provider<SearchHashtagsInteractor> interactorProvider;

  public final Provider<SearchHashtagsFeatureExternalNavigator> externalNavigatorProvider;

  /**
   * Keeps the providers rather than their values, so a missing dependency fails only when a
   * presenter is first requested.
   */
  public SearchHashtagsPresenter_Factory(
      Provider<SearchHashtagsInitialData> initialDataProvider,
      Provider<SearchHashtagsInteractor> interactorProvider,
      Provider<SearchHashtagsFeatureExternalNavigator> externalNavigatorProvider) {
    this.initialDataProvider = initialDataProvider;
    this.interactorProvider = interactorProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
  }

  @Override
  public SearchHashtagsPresenter get() {
    // Each call constructs a new presenter. The arguments are passed in the order initial data,
    // interactor, navigator, which must match the SearchHashtagsPresenter constructor.
    return new SearchHashtagsPresenter(
        initialDataProvider.get(), interactorProvider.get(), externalNavigatorProvider.get());
  }

  public static SearchHashtagsPresenter_Factory create(
      Provider<SearchHashtagsInitialData> initialDataProvider,
      Provider<SearchHashtagsInteractor> interactorProvider,
      Provider<SearchHashtagsFeatureExternalNavigator> externalNavigatorProvider) {
    return new SearchHashtagsPresenter_Factory(
        initialDataProvider, interactorProvider, externalNavigatorProvider);
  }
}
