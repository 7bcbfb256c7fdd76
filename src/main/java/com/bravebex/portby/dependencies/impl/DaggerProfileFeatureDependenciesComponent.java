/*
 * Hands the profile feature six dependencies, each looked up on demand from one of five upstream
 * APIs: preferences, router, external navigator, network API object, and the post and users
 * repositories. Callers get a Builder from builder(), set every upstream API, and call build(). A
 * missing API stops construction with IllegalStateException. applicationApi is read only by
 * appRouter(); no Application accessor is exposed.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.app.ApplicationApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.profile.di.ProfileFeatureExternalNavigator;
import com.bravebex.repository.RepositoryApi;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.repository.impl.UsersRepository;

import dagger.internal.Preconditions;

public final class DaggerProfileFeatureDependenciesComponent implements ProfileFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final CorePreferencesApi corePreferencesApi;

  public final FeatureNavigatorApi featureNavigatorApi;

  public final NetworkApi networkApi;

  public final RepositoryApi repositoryApi;

  /**
   * Fields are assigned directly. The constructor is private and only build() calls it, so it
   * relies on build() having null-checked every argument.
   */
  private DaggerProfileFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      CorePreferencesApi corePreferencesApiParam,
      FeatureNavigatorApi featureNavigatorApiParam,
      NetworkApi networkApiParam,
      RepositoryApi repositoryApiParam) {
    this.applicationApi = applicationApiParam;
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
    // Preferences are read anew on each call. A null from the preferences API becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        corePreferencesApi.appPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppRouter appRouter() {
    // The only use of applicationApi here: it supplies the router.
    return Preconditions.checkNotNull(
        applicationApi.appRouter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ProfileFeatureExternalNavigator externalNavigator() {
    return Preconditions.checkNotNull(
        featureNavigatorApi.profileFeatureNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PortbyApi portbyApi() {
    return Preconditions.checkNotNull(
        networkApi.portbyApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The post repository is fetched from repositoryApi each time, so two calls can return different
   * objects if the upstream does.
   */
  @Override
  public PostRepository postRepository() {
    return Preconditions.checkNotNull(
        repositoryApi.postRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The users and post repositories come from the same repository API, each fetched again on every
   * call without caching.
   */
  @Override
  public UsersRepository usersRepository() {
    return Preconditions.checkNotNull(
        repositoryApi.usersRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public ApplicationApi applicationApi;

    public CorePreferencesApi corePreferencesApi;

    public FeatureNavigatorApi featureNavigatorApi;

    public NetworkApi networkApi;

    public RepositoryApi repositoryApi;

    private Builder() {}

    /**
     * Null is rejected at once with NullPointerException. Setting a value again replaces the
     * earlier one.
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

    public ProfileFeatureDependenciesComponent build() {
      // The first unset API in this order is the one reported. With only networkApi and
      // repositoryApi missing, the message names NetworkApi.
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
      // The Builder keeps its fields after build(), so repeated builds return distinct objects
      // sharing the same upstream APIs.
      return new DaggerProfileFeatureDependenciesComponent(
          applicationApi,
          corePreferencesApi,
          featureNavigatorApi,
          networkApi,
          repositoryApi);
    }
  }
}
