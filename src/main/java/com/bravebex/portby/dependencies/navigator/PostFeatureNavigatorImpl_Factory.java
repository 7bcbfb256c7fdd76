/*
 * Creates PostFeatureNavigatorImpl objects from four navigator providers: cardboard, comments,
 * feed and profile screens. Stored providers are the only state. Each get() asks all four for a
 * navigator and builds a new PostFeatureNavigatorImpl, so two calls give two separate objects.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.CardboardScreenNavigator;
import com.bravebex.portby.navigator.CommentsScreenNavigator;
import com.bravebex.portby.navigator.FeedScreenNavigator;
import com.bravebex.portby.navigator.ProfileScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostFeatureNavigatorImpl_Factory
    implements Factory<PostFeatureNavigatorImpl> {
  public final Provider<CardboardScreenNavigator> cardboardScreenNavigatorProvider;

  public final Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider;

  public final Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public final Provider<ProfileScreenNavigator> profileScreenNavigatorProvider;

  /**
   * Stores the providers unchecked. The parameter order here must match create and the order get()
   * uses for the implementation's constructor.
   */
  public PostFeatureNavigatorImpl_Factory(
      Provider<CardboardScreenNavigator> cardboardScreenNavigatorProvider,
      Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider,
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    this.cardboardScreenNavigatorProvider = cardboardScreenNavigatorProvider;
    this.commentsScreenNavigatorProvider = commentsScreenNavigatorProvider;
    this.feedScreenNavigatorProvider = feedScreenNavigatorProvider;
    this.profileScreenNavigatorProvider = profileScreenNavigatorProvider;
  }

  @Override
  public PostFeatureNavigatorImpl get() {
    // The arguments are resolved left to right, cardboard through profile, so four provider calls
    // happen per get(). Whether those navigators are shared or new depends solely on each
    // provider.
    return new PostFeatureNavigatorImpl(cardboardScreenNavigatorProvider.get(), commentsScreenNavigatorProvider.get(), feedScreenNavigatorProvider.get(), profileScreenNavigatorProvider.get());
  }

  public static PostFeatureNavigatorImpl_Factory create(
      Provider<CardboardScreenNavigator> cardboardScreenNavigatorProvider,
      Provider<CommentsScreenNavigator> commentsScreenNavigatorProvider,
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    return new PostFeatureNavigatorImpl_Factory(cardboardScreenNavigatorProvider, commentsScreenNavigatorProvider, feedScreenNavigatorProvider, profileScreenNavigatorProvider);
  }
}
