/*
 * Collects a core preferences API, a feature navigator API, a network API and a repository API for
 * the user-list feature. From these it exposes AppPreferences, the user-list navigator, PortbyApi
 * and the users repository. A caller obtains a Builder, sets all four APIs and calls build(). A
 * missing one stops construction with an IllegalStateException naming its type. Each accessor
 * looks its value up through the stored API on every call and throws NullPointerException if that
 * lookup yields null. No value is held beyond the four API references.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.UsersRepository;
import com.bravebex.users.di.UserListFeatureExternalNavigator;

import dagger.internal.Preconditions;

public final class DaggerUserListFeatureDependenciesComponent
        implements UserListFeatureDependenciesComponent {
  /**
   * The four references are fixed at construction. Each accessor reads through exactly one of
   * them.
   */
  public final CorePreferencesApi corePreferencesApi;
  public final FeatureNavigatorApi featureNavigatorApi;
  public final NetworkApi networkApi;
  public final RepositoryApi repositoryApi;
  private DaggerUserListFeatureDependenciesComponent(
      CorePreferencesApi corePreferencesApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam,
      RepositoryApi repositoryApiParam) {
    this.corePreferencesApi = corePreferencesApiParam;
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
    this.repositoryApi = repositoryApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public AppPreferences appPreferences() {
    // App preferences come from the core preferences API, the only dependency here that none of
    // this document's other components use.
    AppPreferences returnValue = corePreferencesApi.appPreferences();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public UserListFeatureExternalNavigator externalNavigator() {
    // Backed by the navigator API's userListFeatureNavigator(), exposed under the shared name
    // externalNavigator().
    UserListFeatureExternalNavigator returnValue = featureNavigatorApi.userListFeatureNavigator();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public PortbyApi portbyApi() {
    PortbyApi returnValue = networkApi.portbyApi();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public UsersRepository usersRepository() {
    // Looked up on every call, so if the repository API hands out new instances, each call returns
    // a different repository.
    UsersRepository returnValue = repositoryApi.usersRepository();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  /**
   * Setters overwrite freely and can be chained. build() reads the fields only at the moment it is
   * called.
   */
  public static final class Builder {
    public CorePreferencesApi corePreferencesApi;
    public FeatureNavigatorApi featureNavigatorApi;
    public NetworkApi networkApi;
    public RepositoryApi repositoryApi;
    private Builder() {
    }

    public UserListFeatureDependenciesComponent build() {
      // The checks run in field order. For example, with the network and repository APIs set but
      // core preferences missing, the message names CorePreferencesApi and the navigator is never
      // checked.
      if (corePreferencesApi == null) {
        throw new IllegalStateException(CorePreferencesApi.class.getCanonicalName() + " must be set");
      }
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      if (repositoryApi == null) {
        throw new IllegalStateException(RepositoryApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserListFeatureDependenciesComponent(
              corePreferencesApi, featureNavigatorApi, networkApi, repositoryApi);
    }

    public Builder corePreferencesApi(CorePreferencesApi corePreferencesApi) {
      // A null argument throws here, so build() catches only setters that were never called.
      this.corePreferencesApi = Preconditions.checkNotNull(corePreferencesApi);
      return this;
    }

    public Builder featureNavigatorApi(FeatureNavigatorApi featureNavigatorApi) {
      this.featureNavigatorApi = Preconditions.checkNotNull(featureNavigatorApi);
      return this;
    }

    public Builder networkApi(NetworkApi networkApi) {
      this.networkApi = Preconditions.checkNotNull(networkApi);
      return this;
    }

    public Builder repositoryApi(RepositoryApi repositoryApi) {
      this.repositoryApi = Preconditions.checkNotNull(repositoryApi);
      return this;
    }
  }
}
