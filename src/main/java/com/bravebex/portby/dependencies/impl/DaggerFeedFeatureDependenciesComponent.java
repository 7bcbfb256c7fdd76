/*
 * Gives the feed feature build information, its navigator, the PortbyApi client and the post
 * repository, each taken from one of four upstream APIs. Builder gathers ApplicationApi,
 * FeatureNavigatorApi, RepositoryApi and NetworkApi, and build() creates the component only when
 * all four are set. Each accessor calls its upstream API anew on every call, with no caching, and
 * turns a null result into NullPointerException.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.app.ApplicationApi;
import com.bravebex.feed.di.FeedFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Preconditions;

public final class DaggerFeedFeatureDependenciesComponent
    implements FeedFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  public final RepositoryApi repositoryApi;

  /**
   * Parameters come in the order application, navigator, repository, network, which differs from
   * the field order. build() passes arguments in this same order; because each parameter has a
   * distinct type, a mismatched reorder fails to compile rather than swapping values.
   */
  private DaggerFeedFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      RepositoryApi repositoryApiParam,
      NetworkApi networkApiParam) {
    this.applicationApi = applicationApiParam;
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
    this.repositoryApi = repositoryApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public BuildInfo buildInfo() {
    return Preconditions.checkNotNull(applicationApi.buildInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(featureNavigatorApi.feedFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(networkApi.portbyApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The only accessor backed by RepositoryApi; for example, a null from postRepository() throws
   * NullPointerException with the message below instead of reaching the feed.
   */
  @Override
  public PostRepository postRepository() {
    return Preconditions.checkNotNull(repositoryApi.postRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public ApplicationApi applicationApi;

    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    public RepositoryApi repositoryApi;

    private Builder() {
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder featureNavigatorApi(FeatureNavigatorApi featureNavigatorApi) {
      this.featureNavigatorApi = Preconditions.checkNotNull(featureNavigatorApi);
      return this;
    }

    /**
     * Refuses null with NullPointerException; repositoryApi and networkApi can be set in either
     * order, because build() checks all four regardless.
     */
    public Builder repositoryApi(RepositoryApi repositoryApi) {
      this.repositoryApi = Preconditions.checkNotNull(repositoryApi);
      return this;
    }

    public Builder networkApi(NetworkApi networkApi) {
      this.networkApi = Preconditions.checkNotNull(networkApi);
      return this;
    }

    /**
     * Checks in the order application, navigator, repository, network and reports only the first
     * gap; for example, with applicationApi and featureNavigatorApi set, the IllegalStateException
     * names RepositoryApi.
     */
    public FeedFeatureDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      if (repositoryApi == null) {
        throw new IllegalStateException(RepositoryApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedFeatureDependenciesComponent(applicationApi, featureNavigatorApi, repositoryApi, networkApi);
    }
  }
}
