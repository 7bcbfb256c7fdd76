/*
 * Builds an AuthFeatureNavigatorImpl from three screen navigators. Each navigator is held as a
 * Provider and resolved only when get() runs. The component wires this factory in through create()
 * and wraps it in DoubleCheck, so there get() runs once per component. Called directly, each get()
 * makes a new instance.
 */
package com.bravebex.portby.dependencies.navigator;

import com.bravebex.portby.navigator.DeveloperScreenNavigator;
import com.bravebex.portby.navigator.RootScreenNavigator;
import com.bravebex.portby.navigator.TutorialScreenNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthFeatureNavigatorImpl_Factory implements Factory<AuthFeatureNavigatorImpl> {
  public final Provider<TutorialScreenNavigator> tutorialScreenNavigatorProvider;

  public final Provider<RootScreenNavigator> rootScreenNavigatorProvider;

  public final Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider;

  public AuthFeatureNavigatorImpl_Factory(
      Provider<TutorialScreenNavigator> tutorialScreenNavigatorProvider,
      Provider<RootScreenNavigator> rootScreenNavigatorProvider,
      Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider) {
    this.tutorialScreenNavigatorProvider = tutorialScreenNavigatorProvider;
    this.rootScreenNavigatorProvider = rootScreenNavigatorProvider;
    this.developerScreenNavigatorProvider = developerScreenNavigatorProvider;
  }

  @Override
  public AuthFeatureNavigatorImpl get() {
    // Each call asks all three providers in the constructor's order (tutorial, root, developer).
    // The argument order must stay in step with AuthFeatureNavigatorImpl's constructor.
    return new AuthFeatureNavigatorImpl(tutorialScreenNavigatorProvider.get(), rootScreenNavigatorProvider.get(), developerScreenNavigatorProvider.get());
  }

  /**
   * Static counterpart of the constructor, called by DaggerFeatureNavigatorComponent.initialize to
   * pass in its screen-navigator adapters.
   */
  public static AuthFeatureNavigatorImpl_Factory create(
      Provider<TutorialScreenNavigator> tutorialScreenNavigatorProvider,
      Provider<RootScreenNavigator> rootScreenNavigatorProvider,
      Provider<DeveloperScreenNavigator> developerScreenNavigatorProvider) {
    return new AuthFeatureNavigatorImpl_Factory(tutorialScreenNavigatorProvider, rootScreenNavigatorProvider, developerScreenNavigatorProvider);
  }
}
