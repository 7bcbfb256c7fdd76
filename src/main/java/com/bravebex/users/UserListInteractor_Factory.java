/*
 * Builds UserListInteractor objects from four providers: list initial data, the PortbyApi, the
 * users repository and app preferences. All four are kept in final fields and resolved only inside
 * get(). Because Factory extends Provider, this factory can be passed as the interactor provider
 * of UserListPresenter_Factory.
 */
package com.bravebex.users;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.repository.impl.UsersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserListInteractor_Factory implements Factory<UserListInteractor> {
  /**
   * Initial data is also a dependency of UserListPresenter_Factory; whether both get the same
   * object depends on the provider each receives.
   */
  public final Provider<UserListInitialData> initialDataProvider;

  public final Provider<PortbyApi> portbyApiProvider;

  public final Provider<UsersRepository> usersRepositoryProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public UserListInteractor_Factory(Provider<UserListInitialData> initialDataProvider,
      Provider<PortbyApi> portbyApiProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.initialDataProvider = initialDataProvider;
    this.portbyApiProvider = portbyApiProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public UserListInteractor get() {
    // The four providers are read in constructor order, and each call returns a new interactor.
    return new UserListInteractor(initialDataProvider.get(), portbyApiProvider.get(), usersRepositoryProvider.get(), appPreferencesProvider.get());
  }

  public static UserListInteractor_Factory create(Provider<UserListInitialData> initialDataProvider,
      Provider<PortbyApi> portbyApiProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new UserListInteractor_Factory(initialDataProvider, portbyApiProvider, usersRepositoryProvider, appPreferencesProvider);
  }
}
