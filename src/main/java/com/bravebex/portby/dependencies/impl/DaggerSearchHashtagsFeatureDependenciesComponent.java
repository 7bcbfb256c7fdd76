/*
 * Collects a feature navigator API, a network API and a repository API into one object that hands
 * the search-hashtags feature what it needs. A caller gets a Builder from builder(), passes each
 * upstream API to its setter and then calls build(), which throws unless all three are set. The
 * component keeps the three APIs. Each accessor asks the matching API again on every call rather
 * than caching the result, and throws NullPointerException if that API returns null. Whether
 * callers see the same instance twice depends on the upstream APIs, not on this class.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.search.di.SearchHashtagsFeatureExternalNavigator;

import dagger.internal.Preconditions;

public final class DaggerSearchHashtagsFeatureDependenciesComponent
        implements SearchHashtagsFeatureDependenciesComponent {
  public final FeatureNavigatorApi featureNavigatorApi;
  public final NetworkApi networkApi;
  public final RepositoryApi repositoryApi;
  /**
   * Private, so components come from Builder.build(), which has already null-checked every
   * argument.
   */
  private DaggerSearchHashtagsFeatureDependenciesComponent(
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam,
      RepositoryApi repositoryApiParam) {
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
    this.repositoryApi = repositoryApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public SearchHashtagsFeatureExternalNavigator externalNavigator() {
    // The navigator API is asked on every call. A null result fails here at once instead of
    // surfacing later inside the feature.
    SearchHashtagsFeatureExternalNavigator returnValue = featureNavigatorApi.searchHashtagsFeatureNavigator();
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
  public PostRepository postRepository() {
    PostRepository returnValue = repositoryApi.postRepository();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  /**
   * Setters may be called in any order and more than once, and the last value assigned wins. Each
   * build() call returns a new component over whatever the fields hold at that moment.
   */
  public static final class Builder {
    public FeatureNavigatorApi featureNavigatorApi;
    public NetworkApi networkApi;
    public RepositoryApi repositoryApi;
    private Builder() {
    }

    public SearchHashtagsFeatureDependenciesComponent build() {
      // The checks run in field order, so with several APIs missing the message names the first
      // one, the navigator before the network API.
      if (featureNavigatorApi == null) {
        throw new IllegalStateException(FeatureNavigatorApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      if (repositoryApi == null) {
        throw new IllegalStateException(RepositoryApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchHashtagsFeatureDependenciesComponent(featureNavigatorApi, networkApi, repositoryApi);
    }

    public Builder featureNavigatorApi(FeatureNavigatorApi featureNavigatorApi) {
      // checkNotNull throws at the setter, so a null argument fails where it is passed rather than
      // later in build().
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
