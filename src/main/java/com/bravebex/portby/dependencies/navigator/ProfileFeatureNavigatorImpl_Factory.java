/*
 * Produces ProfileFeatureNavigatorImpl objects from post, root and user-list screen navigator
 * providers. The providers are stored at construction. Each get() resolves all three and passes
 * them, in that order, to a newly created instance.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.PostScreenNavigator;
import com.bravebex.portby.navigator.RootScreenNavigator;
import com.bravebex.portby.navigator.UserListScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFeatureNavigatorImpl_Factory
    implements Factory<ProfileFeatureNavigatorImpl> {
  public final Provider<PostScreenNavigator> postScreenNavigatorProvider;

  public final Provider<RootScreenNavigator> rootScreenNavigatorProvider;

  public final Provider<UserListScreenNavigator> userListNavigatorProvider;

  public ProfileFeatureNavigatorImpl_Factory(
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<RootScreenNavigator> rootScreenNavigatorProvider,
      Provider<UserListScreenNavigator> userListNavigatorProvider) {
    this.postScreenNavigatorProvider = postScreenNavigatorProvider;
    this.rootScreenNavigatorProvider = rootScreenNavigatorProvider;
    this.userListNavigatorProvider = userListNavigatorProvider;
  }

  @Override
  public ProfileFeatureNavigatorImpl get() {
    // Calls the post provider, then root, then userListNavigatorProvider. An exception from any of
    // them stops the call before the instance exists. Repeated calls rebuild from scratch, because
    // nothing is cached here.
    return new ProfileFeatureNavigatorImpl(postScreenNavigatorProvider.get(), rootScreenNavigatorProvider.get(), userListNavigatorProvider.get());
  }

  public static ProfileFeatureNavigatorImpl_Factory create(
      Provider<PostScreenNavigator> postScreenNavigatorProvider,
      Provider<RootScreenNavigator> rootScreenNavigatorProvider,
      Provider<UserListScreenNavigator> userListNavigatorProvider) {
    return new ProfileFeatureNavigatorImpl_Factory(postScreenNavigatorProvider, rootScreenNavigatorProvider, userListNavigatorProvider);
  }
}
