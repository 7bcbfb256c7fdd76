/*
 * Provides the post comments feature with the Application, the comments repository, an external
 * navigator and the network API object, each fetched on demand from one of four upstream APIs. A
 * Builder collects those APIs, rejecting nulls as they are set, and build() refuses to proceed
 * until all four are present. The built object keeps only the four references. Every accessor
 * queries its upstream again and turns a null answer into a NullPointerException.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.app.ApplicationApi;
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.CommentsRepository;

import dagger.internal.Preconditions;

public final class DaggerPostCommentsFeatureDependenciesComponent implements PostCommentsFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final RepositoryApi repositoryApi;

  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  /**
   * Fields are final and set once from build(). The constructor does no validation itself and
   * relies on the Builder's checks.
   */
  private DaggerPostCommentsFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam,
      RepositoryApi repositoryApiParam) {

    this.applicationApi = applicationApiParam;
    this.repositoryApi = repositoryApiParam;
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    return Preconditions.checkNotNull(
        applicationApi.application(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CommentsRepository commentsRepository() {
    // The repository is obtained from the repository API on each call, so the feature sees
    // whatever instance that API currently returns.
    return Preconditions.checkNotNull(
        repositoryApi.commentsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CommentsFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(
        featureNavigatorApi.commentsFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(
        networkApi.portbyApi(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public ApplicationApi applicationApi;

    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    public RepositoryApi repositoryApi;

    private Builder() {}

    /**
     * Null fails immediately. Repeated calls overwrite, so build() uses the last value set.
     */
    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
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

    public PostCommentsFeatureDependenciesComponent build() {
      // Checks run alphabetically by type, and the first missing one wins. With the navigator and
      // repository APIs unset, the exception names FeatureNavigatorApi.
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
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
      // build() does not reset the Builder, so calling it twice yields two objects backed by the
      // same upstream APIs.
      return new DaggerPostCommentsFeatureDependenciesComponent(
          applicationApi,
          featureNavigatorApi,
          networkApi,
          repositoryApi);
    }
  }
}
