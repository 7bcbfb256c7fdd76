/*
 * Gives the explore feature its navigator and the PortbyApi client by forwarding to
 * FeatureNavigatorApi and NetworkApi. Builder must receive both before build() creates the
 * component. The accessors then call upstream on every request and reject a null result with
 * NullPointerException.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.explore.di.ExploreFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;

import dagger.internal.Preconditions;

public final class DaggerExploreFeatureDependenciesComponent
    implements ExploreFeatureDependenciesComponent {
  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  /**
   * Only build() calls this, after confirming that both arguments are non-null.
   */
  private DaggerExploreFeatureDependenciesComponent(
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam) {
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Picks the explore entry of FeatureNavigatorApi and exposes it as externalNavigator, the name
   * the other feature components also use for their own navigator.
   */
  @Override
  public ExploreFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(featureNavigatorApi.exploreFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(networkApi.portbyApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    private Builder() {
    }

    /**
     * Null throws NullPointerException here; setters chain and may run in either order.
     */
    public Builder featureNavigatorApi(FeatureNavigatorApi featureNavigatorApi) {
      this.featureNavigatorApi = Preconditions.checkNotNull(featureNavigatorApi);
      return this;
    }

    public Builder networkApi(NetworkApi networkApi) {
      this.networkApi = Preconditions.checkNotNull(networkApi);
      return this;
    }

    /**
     * featureNavigatorApi is checked before networkApi, so with neither set the
     * IllegalStateException names FeatureNavigatorApi.
     */
    public ExploreFeatureDependenciesComponent build() {
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerExploreFeatureDependenciesComponent(featureNavigatorApi, networkApi);
    }
  }
}
