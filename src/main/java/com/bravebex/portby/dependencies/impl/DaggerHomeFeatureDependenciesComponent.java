/*
 * Gives the home feature build information and its navigator by forwarding to ApplicationApi and
 * FeatureNavigatorApi. Builder must receive both APIs before build() creates the component. The
 * two accessors read upstream on every call and throw NullPointerException when upstream returns
 * null, so home code never receives null from them.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.app.ApplicationApi;
import com.bravebex.home.di.HomeFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Preconditions;

public final class DaggerHomeFeatureDependenciesComponent
    implements HomeFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final FeatureNavigatorApi featureNavigatorApi;

  private DaggerHomeFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      FeatureNavigatorApi featureNavigatorApiParam) {
    this.applicationApi = applicationApiParam;
    this.featureNavigatorApi = featureNavigatorApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public BuildInfo buildInfo() {
    return Preconditions.checkNotNull(applicationApi.buildInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Chooses the home entry of FeatureNavigatorApi and presents it as externalNavigator, matching
   * the name the explore, feed and auth components use for theirs.
   */
  @Override
  public HomeFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(featureNavigatorApi.homeFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public ApplicationApi applicationApi;

    public FeatureNavigatorApi featureNavigatorApi;

    private Builder() {
    }

    /**
     * Null throws NullPointerException immediately; the setters return this for chaining.
     */
    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder featureNavigatorApi(FeatureNavigatorApi featureNavigatorApi) {
      this.featureNavigatorApi = Preconditions.checkNotNull(featureNavigatorApi);
      return this;
    }

    /**
     * Checks applicationApi first, then featureNavigatorApi; for example, with only
     * featureNavigatorApi set, the IllegalStateException names ApplicationApi.
     */
    public HomeFeatureDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeFeatureDependenciesComponent(applicationApi, featureNavigatorApi);
    }
  }
}
