/*
 * Supplies NotificationsFeatureNavigatorImpl objects built from feed, post and profile screen
 * navigators. The constructor or create records the three providers. get() then queries each one
 * once per call and passes the results to a new instance, so no object is reused between calls.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.FeedScreenNavigator;
import com.bravebex.portby.navigator.PostScreenNavigator;
import com.bravebex.portby.navigator.ProfileScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsFeatureNavigatorImpl_Factory
    implements Factory<NotificationsFeatureNavigatorImpl> {
  public final Provider<FeedScreenNavigator> feedScreenNavigatorProvider;

  public final Provider<PostScreenNavigator> postScreenNavigatorProvider;

  public final Provider<ProfileScreenNavigator> profileScreenNavigatorProvider;

  /**
   * Only assigns fields. A provider's own setup cost or failure is deferred until the first get().
   */
  public NotificationsFeatureNavigatorImpl_Factory(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    this.feedScreenNavigatorProvider = feedScreenNavigatorProvider;
    this.postScreenNavigatorProvider = postScreenNavigatorProvider;
    this.profileScreenNavigatorProvider = profileScreenNavigatorProvider;
  }

  @Override
  public NotificationsFeatureNavigatorImpl get() {
    // The providers are called in the order feed, post, profile. A throw from any one of them
    // aborts construction and propagates to the caller of get().
    return new NotificationsFeatureNavigatorImpl(feedScreenNavigatorProvider.get(), postScreenNavigatorProvider.get(), profileScreenNavigatorProvider.get());
  }

  public static NotificationsFeatureNavigatorImpl_Factory create(
      Provider<FeedScreenNavigator> feedScreenNavigatorProvider,
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    return new NotificationsFeatureNavigatorImpl_Factory(feedScreenNavigatorProvider, postScreenNavigatorProvider, profileScreenNavigatorProvider);
  }
}
