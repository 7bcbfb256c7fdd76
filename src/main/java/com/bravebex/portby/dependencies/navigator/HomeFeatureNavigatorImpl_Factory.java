/*
 * Builds HomeFeatureNavigatorImpl objects from an upload-screen and a developer-screen navigator
 * provider. Each get() resolves both providers afresh and wraps the results in a new instance,
 * caching nothing.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.DeveloperScreenNavigator;
import com.bravebex.portby.navigator.UploadScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFeatureNavigatorImpl_Factory
    implements Factory<HomeFeatureNavigatorImpl> {
  public final Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider;

  public final Provider<UploadScreenNavigator> uploadScreenNavigatorProvider;

  /**
   * Takes the upload provider first, the reverse of the field declarations. Because the two types
   * differ, swapped arguments fail to compile rather than being wired wrongly.
   */
  public HomeFeatureNavigatorImpl_Factory(
      Provider<UploadScreenNavigator> uploadScreenNavigatorProvider,
      Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider) {
    this.uploadScreenNavigatorProvider = uploadScreenNavigatorProvider;
    this.developerScreenNavigatorProvider = developerScreenNavigatorProvider;
  }

  @Override
  public HomeFeatureNavigatorImpl get() {
    // Upload is resolved before developer, matching the constructor order of
    // HomeFeatureNavigatorImpl.
    return new HomeFeatureNavigatorImpl(uploadScreenNavigatorProvider.get(), developerScreenNavigatorProvider.get());
  }

  public static HomeFeatureNavigatorImpl_Factory create(
      Provider<UploadScreenNavigator> uploadScreenNavigatorProvider,
      Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider) {
    return new HomeFeatureNavigatorImpl_Factory(uploadScreenNavigatorProvider, developerScreenNavigatorProvider);
  }
}
