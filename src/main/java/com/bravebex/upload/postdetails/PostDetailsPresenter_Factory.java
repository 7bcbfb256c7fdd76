/*
 * Builds PostDetailsPresenter objects from four providers: initial data, draft preferences, the
 * post details interactor and the app router. They are kept in final fields and resolved together
 * only inside get(). When the interactor provider is a PostDetailsInteractor_Factory, each get()
 * here also builds a new interactor with its API and HTTP client.
 */
package com.bravebex.upload.postdetails;

import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDetailsPresenter_Factory implements Factory<PostDetailsPresenter> {
  public final Provider<PostDetailsInitialData> initialDataProvider;

  public final Provider<DraftPreferences> draftPreferencesProvider;

  public final Provider<PostDetailsInteractor> interactorProvider;

  public final Provider<AppRouter> appRouterProvider;

  public PostDetailsPresenter_Factory(Provider<PostDetailsInitialData> initialDataProvider,
      Provider<DraftPreferences> draftPreferencesProvider,
      Provider<PostDetailsInteractor> interactorProvider,
      Provider<AppRouter> appRouterProvider) {
    this.initialDataProvider = initialDataProvider;
    this.draftPreferencesProvider = draftPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public PostDetailsPresenter get() {
    // The providers are read in the order the presenter constructor declares its parameters; every
    // call yields a new presenter.
    return new PostDetailsPresenter(initialDataProvider.get(), draftPreferencesProvider.get(), interactorProvider.get(), appRouterProvider.get());
  }

  /**
   * Static entry point that pairs the four providers into a new factory; it does no checking and
   * resolves nothing.
   */
  public static PostDetailsPresenter_Factory create(
      Provider<PostDetailsInitialData> initialDataProvider,
      Provider<DraftPreferences> draftPreferencesProvider,
      Provider<PostDetailsInteractor> interactorProvider,
      Provider<AppRouter> appRouterProvider) {
    return new PostDetailsPresenter_Factory(initialDataProvider, draftPreferencesProvider, interactorProvider, appRouterProvider);
  }
}
