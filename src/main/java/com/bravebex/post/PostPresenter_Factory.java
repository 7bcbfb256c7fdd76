/*
 * Builds a PostPresenter from five providers: the application, router, preferences, interactor and
 * external navigator. Nothing is resolved when the factory is made. Each get() asks every provider
 * once and passes the results, in constructor order, to a new presenter. In
 * DaggerPostFeatureComponent the interactor provider is DoubleCheck-wrapped, so presenters built
 * there all receive the component's single interactor, while this factory itself caches nothing.
 */
package com.bravebex.post;

import android.app.Application;

import com.bravebex.navigation.AppRouter;
import com.bravebex.post.di.PostFeatureExternalNavigator;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostPresenter_Factory implements Factory<PostPresenter> {
  public final Provider<Application> contextProvider;

  public final Provider<AppRouter> appRouterProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<PostInteractor> interactorProvider;

  public final Provider<PostFeatureExternalNavigator> externalNavigatorProvider;

  public PostPresenter_Factory(Provider<Application> contextProvider,
      Provider<AppRouter> appRouterProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<PostInteractor> interactorProvider,
      Provider<PostFeatureExternalNavigator> externalNavigatorProvider) {
    this.contextProvider = contextProvider;
    this.appRouterProvider = appRouterProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
  }

  @Override
  public PostPresenter get() {
    // The application is passed as the presenter's first, context argument.
    return new PostPresenter(contextProvider.get(), appRouterProvider.get(), appPreferencesProvider.get(), interactorProvider.get(), externalNavigatorProvider.get());
  }

  /**
   * Static entry point used when the component wires its providers; resolves nothing yet.
   */
  public static PostPresenter_Factory create(Provider<Application> contextProvider,
      Provider<AppRouter> appRouterProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<PostInteractor> interactorProvider,
      Provider<PostFeatureExternalNavigator> externalNavigatorProvider) {
    return new PostPresenter_Factory(contextProvider, appRouterProvider, appPreferencesProvider, interactorProvider, externalNavigatorProvider);
  }
}
