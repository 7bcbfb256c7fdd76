/*
 * Builds FeedFeatureNavigatorImpl objects from six screen-navigator providers, as a Dagger
 * Factory. The constructor and create only store the providers, and nothing is resolved until
 * get() runs. Each get() pulls one navigator from every provider and hands them to a new
 * FeedFeatureNavigatorImpl. The factory keeps no built instance, so every get() returns a distinct
 * object.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.CommentsScreenNavigator;
import com.bravebex.portby.navigator.FeedScreenNavigator;
import com.bravebex.portby.navigator.HomeScreenNavigator;
import com.bravebex.portby.navigator.PostScreenNavigator;
import com.bravebex.portby.navigator.ProfileScreenNavigator;
import com.bravebex.portby.navigator.UserListScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedFeatureNavigatorImpl_Factory
    implements Factory<FeedFeatureNavigatorImpl> {
  public final Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider;

  public final Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public final Provider<HomeScreenNavigator> homeScreenNavigatorProvider;

  public final Provider<PostScreenNavigator> postScreenNavigatorProvider;

  public final Provider<ProfileScreenNavigator> profileScreenNavigatorProvider;

  public final Provider<UserListScreenNavigator> userListScreenNavigatorProvider;

  /**
   * Stores each provider without calling it, so a provider that is null fails only later, when
   * get() dereferences it and throws NullPointerException.
   */
  public FeedFeatureNavigatorImpl_Factory(
      Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider,
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<HomeScreenNavigator> homeScreenNavigatorProvider,
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider,
      Provider<UserListScreenNavigator> userListScreenNavigatorProvider) {
    this.commentsScreenNavigatorProvider = commentsScreenNavigatorProvider;
    this.feedScreenNavigatorProvider = feedScreenNavigatorProvider;
    this.homeScreenNavigatorProvider = homeScreenNavigatorProvider;
    this.postScreenNavigatorProvider = postScreenNavigatorProvider;
    this.profileScreenNavigatorProvider = profileScreenNavigatorProvider;
    this.userListScreenNavigatorProvider = userListScreenNavigatorProvider;
  }

  @Override
  public FeedFeatureNavigatorImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in the order comments,
    // feed, home, post, profile, user list. If the third of them throws, the first two have
    // already run and nothing is built.
    return new FeedFeatureNavigatorImpl(commentsScreenNavigatorProvider.get(), feedScreenNavigatorProvider.get(), homeScreenNavigatorProvider.get(), postScreenNavigatorProvider.get(), profileScreenNavigatorProvider.get(), userListScreenNavigatorProvider.get());
  }

  /**
   * Equivalent to the constructor with the same parameter order; it returns a new factory on each
   * call and queries no provider.
   */
  public static FeedFeatureNavigatorImpl_Factory create(
      Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider,
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<HomeScreenNavigator> homeScreenNavigatorProvider,
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider,
      Provider<UserListScreenNavigator> userListScreenNavigatorProvider) {
    return new FeedFeatureNavigatorImpl_Factory(commentsScreenNavigatorProvider, feedScreenNavigatorProvider, homeScreenNavigatorProvider, postScreenNavigatorProvider, profileScreenNavigatorProvider, userListScreenNavigatorProvider);
  }
}
