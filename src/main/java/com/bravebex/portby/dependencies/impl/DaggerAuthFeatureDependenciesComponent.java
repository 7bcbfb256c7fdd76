/*
 * Gives the auth feature its dependencies by forwarding each accessor to one of four upstream
 * APIs. buildInfo and stringProvider go to ApplicationApi, appPreferences to CorePreferencesApi,
 * externalNavigator to the auth navigator from FeatureNavigatorApi, and portbyApi to NetworkApi.
 * Builder collects the four APIs, and build() creates the component only when every one is set.
 * Accessors keep no results of their own; each call reaches the upstream API again and fails with
 * NullPointerException on a null return.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.app.ApplicationApi;
import com.bravebex.auth.di.AuthFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;
import com.bravebex.utils.provider.StringProvider;

import dagger.internal.Preconditions;

public final class DaggerAuthFeatureDependenciesComponent
    implements AuthFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final CorePreferencesApi corePreferencesApi;

  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  /**
   * Private, so only Builder.build() can create instances, after it has confirmed that all four
   * arguments are non-null.
   */
  private DaggerAuthFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      CorePreferencesApi corePreferencesApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam) {
    this.applicationApi = applicationApiParam;
    this.corePreferencesApi = corePreferencesApiParam;
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public AppPreferences appPreferences() {
    return Preconditions.checkNotNull(corePreferencesApi.appPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuildInfo buildInfo() {
    return Preconditions.checkNotNull(applicationApi.buildInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Maps the interface's externalNavigator to authFeatureNavigator(), the auth entry of
   * FeatureNavigatorApi; the sibling components map the same method name to their own navigator.
   */
  @Override
  public AuthFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(featureNavigatorApi.authFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(networkApi.portbyApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StringProvider stringProvider() {
    return Preconditions.checkNotNull(applicationApi.stringProvider(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Collects the four APIs before construction; setters may be called in any order, and each
   * returns this for chaining.
   */
  public static final class Builder {
    public ApplicationApi applicationApi;

    public CorePreferencesApi corePreferencesApi;

    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here, so the failure happens at the call rather
     * than later in build().
     */
    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder corePreferencesApi(CorePreferencesApi corePreferencesApi) {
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

    /**
     * Validates in a fixed order (applicationApi, corePreferencesApi, featureNavigatorApi,
     * networkApi) and throws IllegalStateException naming the first absent one; for example, with
     * only applicationApi set, the message names CorePreferencesApi.
     */
    public AuthFeatureDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (corePreferencesApi == null) {
        throw new IllegalStateException(CorePreferencesApi.class.getCanonicalName() + " must be set");
      }
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthFeatureDependenciesComponent(applicationApi, corePreferencesApi, featureNavigatorApi, networkApi);
    }
  }
}
