/*
 * Wraps a single feed-screen navigator provider and turns it into a new
 * SearchHashtagsFeatureNavigatorImpl each time get() is called.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.FeedScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHashtagsFeatureNavigatorImpl_Factory
    implements Factory<SearchHashtagsFeatureNavigatorImpl> {
  public final Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public SearchHashtagsFeatureNavigatorImpl_Factory(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider) {
    this.feedScreenNavigatorProvider = feedScreenNavigatorProvider;
  }

  @Override
  public SearchHashtagsFeatureNavigatorImpl get() {
    // One provider call per get(). The resulting object is never reused by this factory.
    return new SearchHashtagsFeatureNavigatorImpl(feedScreenNavigatorProvider.get());
  }

  public static SearchHashtagsFeatureNavigatorImpl_Factory create(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider) {
    return new SearchHashtagsFeatureNavigatorImpl_Factory(feedScreenNavigatorProvider);
  }
}
