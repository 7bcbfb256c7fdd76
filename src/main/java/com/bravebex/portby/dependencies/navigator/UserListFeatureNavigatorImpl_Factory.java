/*
 * Wraps a single profile-screen navigator provider and creates a fresh
 * UserListFeatureNavigatorImpl on every get().
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.ProfileScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListFeatureNavigatorImpl_Factory
    implements Factory<UserListFeatureNavigatorImpl> {
  public final Provider<ProfileScreenNavigator> profileScreenNavigatorProvider;

  public UserListFeatureNavigatorImpl_Factory(
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    this.profileScreenNavigatorProvider = profileScreenNavigatorProvider;
  }

  @Override
  public UserListFeatureNavigatorImpl get() {
    // Resolves the provider on each call, so a failing or null provider surfaces here rather than
    // at construction.
    return new UserListFeatureNavigatorImpl(profileScreenNavigatorProvider.get());
  }

  public static UserListFeatureNavigatorImpl_Factory create(
      Provider<ProfileScreenNavigator> profileScreenNavigatorProvider) {
    return new UserListFeatureNavigatorImpl_Factory(profileScreenNavigatorProvider);
  }
}
