/*
 * Gives the notifications feature its outside collaborators, each delegated to an upstream API set
 * on a Builder: an external navigator, the network API object and the notifications repository.
 * build() requires all three upstream APIs. The built object holds them and asks them again on
 * every accessor call, with no caching. An accessor fails with NullPointerException if its
 * upstream returns null.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.notifications.di.NotificationsFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.NotificationsRepository;

import dagger.internal.Preconditions;

public final class DaggerNotificationsFeatureDependenciesComponent implements NotificationsFeatureDependenciesComponent {
  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  public final RepositoryApi repositoryApi;

  private DaggerNotificationsFeatureDependenciesComponent(
      FeatureNavigatorApi featureNavigatorApiParam,
      RepositoryApi repositoryApiParam,
      NetworkApi networkApiParam) {

    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
    this.repositoryApi = repositoryApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public NotificationsFeatureExternalNavigator externalNavigator() {
    // Each call returns whatever the navigator API hands back at that moment. A null result
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        featureNavigatorApi.notificationsFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(
        networkApi.portbyApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NotificationsRepository repository() {
    return Preconditions.checkNotNull(
        repositoryApi.notificationsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    public RepositoryApi repositoryApi;

    private Builder() {}

    /**
     * Rejects null at once with NullPointerException. A later call on the same builder replaces
     * the earlier value.
     */
    public Builder featureNavigatorApi(FeatureNavigatorApi featureNavigatorApi) {
      this.featureNavigatorApi = Preconditions.checkNotNull(featureNavigatorApi);
      return this;
    }

    public Builder repositoryApi(RepositoryApi repositoryApi) {
      this.repositoryApi = Preconditions.checkNotNull(repositoryApi);
      return this;
    }

    public Builder networkApi(NetworkApi networkApi) {
      this.networkApi = Preconditions.checkNotNull(networkApi);
      return this;
    }

    public NotificationsFeatureDependenciesComponent build() {
      // Only the first unset API in this order is named. If the repository and network APIs are
      // both missing, the message cites RepositoryApi.
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      if (repositoryApi == null) {
        throw new IllegalStateException(RepositoryApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      // Arguments follow the constructor's parameter order, which puts the repository before the
      // network API.
      return new DaggerNotificationsFeatureDependenciesComponent(
          featureNavigatorApi,
          repositoryApi,
          networkApi);
    }
  }
}
