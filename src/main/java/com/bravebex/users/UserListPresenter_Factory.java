/*
 * Builds UserListPresenter objects from three providers: list initial data, the user list
 * interactor and an external navigator for leaving the feature. The constructor stores them
 * unchanged; get() resolves all three and passes them to the presenter. Supplying a
 * UserListInteractor_Factory as the interactor provider means each get() also builds a new
 * interactor.
 */
package com.bravebex.users;

import com.bravebex.users.di.UserListFeatureExternalNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListPresenter_Factory implements Factory<UserListPresenter> {
  public final Provider<UserListInitialData> initialDataProvider;

  public final Provider<UserListInteractor> interactorProvider;

  public final Provider<UserListFeatureExternalNavigator> externalNavigatorProvider;

  public UserListPresenter_Factory(Provider<UserListInitialData> initialDataProvider,
      Provider<UserListInteractor> interactorProvider,
      Provider<UserListFeatureExternalNavigator> externalNavigatorProvider) {
    this.initialDataProvider = initialDataProvider;
    this.interactorProvider = interactorProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
  }

  @Override
  public UserListPresenter get() {
    // Resolves each provider once per call in constructor order and returns a new presenter.
    return new UserListPresenter(initialDataProvider.get(), interactorProvider.get(), externalNavigatorProvider.get());
  }

  public static UserListPresenter_Factory create(Provider<UserListInitialData> initialDataProvider,
      Provider<UserListInteractor> interactorProvider,
      Provider<UserListFeatureExternalNavigator> externalNavigatorProvider) {
    return new UserListPresenter_Factory(initialDataProvider, interactorProvider, externalNavigatorProvider);
  }
}
