/*
 * Builds a CommentsFeatureNavigatorImpl from the feed and profile screen navigators. Both
 * providers are resolved at get() time, not at construction, and the component caches the result
 * through DoubleCheck.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.FeedScreenNavigator;
import com.bravebex.portby.navigator.ProfileScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsFeatureNavigatorImpl_Factory implements Factory<CommentsFeatureNavigatorImpl> {
  public final Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public final Provider<ProfileScreenNavigator> profileScreenNavigatorProvider;

  public CommentsFeatureNavigatorImpl_Factory(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    this.feedScreenNavigatorProvider = feedScreenNavigatorProvider;
    this.profileScreenNavigatorProvider = profileScreenNavigatorProvider;
  }

  @Override
  public CommentsFeatureNavigatorImpl get() {
    // Feed comes first, then profile, matching the constructor's parameters. Each call yields a
    // new instance.
    return new CommentsFeatureNavigatorImpl(feedScreenNavigatorProvider.get(), profileScreenNavigatorProvider.get());
  }

  /**
   * Called by the component's initialize to bind the two screen-navigator adapters it has already
   * created.
   */
  public static CommentsFeatureNavigatorImpl_Factory create(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    return new CommentsFeatureNavigatorImpl_Factory(feedScreenNavigatorProvider, profileScreenNavigatorProvider);
  }
}
