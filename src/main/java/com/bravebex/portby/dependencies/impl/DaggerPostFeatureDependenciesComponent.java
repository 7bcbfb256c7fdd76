/*
 * Supplies the post feature with eight dependencies by forwarding to five upstream APIs set on a
 * Builder: application, router, preferences, three repositories, an external navigator and the
 * network API object. The application API serves both the Application and the router. The
 * repository API serves the post, slide and slide comments repositories. build() demands all five
 * APIs. Afterwards each accessor asks its upstream again on every call and throws
 * NullPointerException with a fixed message if the answer is null.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.app.ApplicationApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.post.di.PostFeatureExternalNavigator;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.repository.impl.SlideCommentsRepository;
import com.bravebex.repository.impl.SlideRepository;

import dagger.internal.Preconditions;

public final class DaggerPostFeatureDependenciesComponent implements PostFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final CorePreferencesApi corePreferencesApi;

  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  public final RepositoryApi repositoryApi;

  /**
   * Assignment order differs from parameter order, but each field is set exactly once from its
   * matching parameter, so the order has no effect.
   */
  private DaggerPostFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      CorePreferencesApi corePreferencesApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam,
      RepositoryApi repositoryApiParam) {

    this.applicationApi = applicationApiParam;
    this.corePreferencesApi = corePreferencesApiParam;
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
  public AppRouter appRouter() {
    // The router and the Application both come from applicationApi, so that single upstream must
    // be able to answer both.
    return Preconditions.checkNotNull(
        applicationApi.appRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppPreferences appPreferences() {
    return Preconditions.checkNotNull(
        corePreferencesApi.appPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the slide comments repository, read from slideCommentsRepository() on the repository
   * API on each call.
   */
  @Override
  public SlideCommentsRepository commentRepository() {
    return Preconditions.checkNotNull(
        repositoryApi.slideCommentsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(
        featureNavigatorApi.postFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostRepository postRepository() {
    return Preconditions.checkNotNull(
        repositoryApi.postRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(
        networkApi.portbyApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Like the other repository accessors, this has no cache. A null from slideRepository() is
   * turned into a NullPointerException.
   */
  @Override
  public SlideRepository slideRepository() {
    return Preconditions.checkNotNull(
        repositoryApi.slideRepository(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The fields are public, but only the setters below apply a null check; build() still rejects
   * any field left null.
   */
  public static final class Builder {
    public ApplicationApi applicationApi;

    public CorePreferencesApi corePreferencesApi;

    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    public RepositoryApi repositoryApi;

    private Builder() {}

    /**
     * A null argument throws NullPointerException here rather than later in build(). Setting a
     * value twice keeps the latest one.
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

    public Builder repositoryApi(RepositoryApi repositoryApi) {
      this.repositoryApi = Preconditions.checkNotNull(repositoryApi);
      return this;
    }

    public PostFeatureDependenciesComponent build() {
      // Validation stops at the first gap in this order. With the preferences and network APIs
      // both unset, the exception names CorePreferencesApi.
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (corePreferencesApi == null) {
        throw new IllegalStateException(
            CorePreferencesApi.class.getCanonicalName() + " must be set");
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
      // build() does not clear the Builder, so calling it again returns a separate object backed
      // by the same five APIs.
      return new DaggerPostFeatureDependenciesComponent(
          applicationApi,
          corePreferencesApi,
          featureNavigatorApi,
          networkApi,
          repositoryApi);
    }
  }
}
