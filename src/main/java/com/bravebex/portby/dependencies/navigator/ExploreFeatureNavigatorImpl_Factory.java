/*
 * Builds an ExploreFeatureNavigatorImpl from the feed, post and search screen navigators. The
 * providers are stored at construction and asked for values only in get(), so no navigator is
 * fetched until the first request. The component wraps this factory in DoubleCheck, so that
 * request happens once per component.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.FeedScreenNavigator;
import com.bravebex.portby.navigator.PostScreenNavigator;
import com.bravebex.portby.navigator.SearchScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreFeatureNavigatorImpl_Factory implements Factory<ExploreFeatureNavigatorImpl> {
  public final Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public final Provider<PostScreenNavigator> postScreenNavigatorProvider;

  public final Provider<SearchScreenNavigator> searchScreenNavigatorProvider;

  public ExploreFeatureNavigatorImpl_Factory(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<SearchScreenNavigator> searchScreenNavigatorProvider) {
    this.feedScreenNavigatorProvider = feedScreenNavigatorProvider;
    this.postScreenNavigatorProvider = postScreenNavigatorProvider;
    this.searchScreenNavigatorProvider = searchScreenNavigatorProvider;
  }

  @Override
  public ExploreFeatureNavigatorImpl get() {
    // Resolves feed, post and search in that order to match the constructor. Each call yields a
    // fresh instance.
    return new ExploreFeatureNavigatorImpl(feedScreenNavigatorProvider.get(), postScreenNavigatorProvider.get(), searchScreenNavigatorProvider.get());
  }

  /**
   * Called by DaggerFeatureNavigatorComponent.initialize, which shares the same feed and post
   * adapters with other factories.
   */
  public static ExploreFeatureNavigatorImpl_Factory create(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<SearchScreenNavigator> searchScreenNavigatorProvider) {
    return new ExploreFeatureNavigatorImpl_Factory(feedScreenNavigatorProvider, postScreenNavigatorProvider, searchScreenNavigatorProvider);
  }
}
