/*
 * Collects an application API, a feature navigator API, a network API and a repository API so the
 * slide-comments feature can reach four objects. These are the Application, the slide comments
 * repository, the comments navigator and PortbyApi. Build it through builder(), where all four
 * setters must be called before build() or an IllegalStateException names the first missing one.
 * Each accessor asks the matching upstream API anew on every call and turns a null answer into a
 * NullPointerException. Nothing is cached in this class.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.app.ApplicationApi;
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.SlideCommentsRepository;

import dagger.internal.Preconditions;

public final class DaggerSlideCommentsFeatureDependenciesComponent
        implements SlideCommentsFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;
  public final FeatureNavigatorApi featureNavigatorApi;
  public final NetworkApi networkApi;
  public final RepositoryApi repositoryApi;
  /**
   * Private, so the only callers are Builder.build(), after its null checks, and nothing else in
   * this class.
   */
  private DaggerSlideCommentsFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam,
      RepositoryApi repositoryApiParam) {
    this.applicationApi = applicationApiParam;
    this.featureNavigatorApi = featureNavigatorApiParam;
    this.networkApi = networkApiParam;
    this.repositoryApi = repositoryApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    // No caching: two calls to application() make two calls to applicationApi.application(), and
    // they return the same object only if that API does.
    Application returnValue = applicationApi.application();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public SlideCommentsRepository slideCommentsRepository() {
    SlideCommentsRepository returnValue = repositoryApi.slideCommentsRepository();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public CommentsFeatureExternalNavigator externalNavigator() {
    // The component method is named externalNavigator(), but the value comes from the navigator
    // API's commentsFeatureNavigator(). Renaming either side means updating this mapping.
    CommentsFeatureExternalNavigator returnValue = featureNavigatorApi.commentsFeatureNavigator();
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

  /**
   * Holds the four upstream APIs until build(). Repeated setter calls overwrite earlier values,
   * and build() can be called again to get another component.
   */
  public static final class Builder {
    public ApplicationApi applicationApi;
    public FeatureNavigatorApi featureNavigatorApi;
    public NetworkApi networkApi;
    public RepositoryApi repositoryApi;
    private Builder() {
    }

    public SlideCommentsFeatureDependenciesComponent build() {
      // The checks go in the order application, navigator, network, repository. For example, with
      // only the repository API set, the exception names ApplicationApi.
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
      return new DaggerSlideCommentsFeatureDependenciesComponent(
              applicationApi, featureNavigatorApi, networkApi, repositoryApi);
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      // Passing null throws here at the setter, before build() is reached.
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
  }
}
