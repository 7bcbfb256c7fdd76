/*
 * Wires the authentication feature's object graph. The builder takes a required
 * AuthFeatureDependencies and an AuthFeatureModule that falls back to a default, and the
 * constructor runs initialize() once to link the providers. Five providers forward to methods of
 * the dependencies object, while the FacebookNetwork, AuthInteractor and AuthPresenter providers
 * are wrapped in DoubleCheck, so each is built on first request and then reused for the
 * component's lifetime. presenter() pulls the whole chain lazily: presenter, then interactor with
 * API and preferences, then the Facebook network and the remaining dependencies.
 */
package com.bravebex.auth.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.auth.AuthInteractor;
import com.bravebex.auth.AuthInteractor_Factory;
import com.bravebex.auth.AuthPresenter;
import com.bravebex.auth.AuthPresenter_Factory;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;
import com.bravebex.utils.provider.StringProvider;
import com.jetradarmobile.sociallogin.facebook.FacebookNetwork;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider fields are assigned only in initialize(), which the private constructor runs before the
 * component can be used.
 */
public final class DaggerAuthFeatureComponent implements AuthFeatureComponent {
  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<PortbyApi> portbyApiProvider;

  public Provider<AuthInteractor> authInteractorProvider;

  public Provider<BuildInfo> buildInfoProvider;

  public Provider<FacebookNetwork> provideFacebookNetworkProvider;

  public Provider<AuthFeatureExternalNavigator> externalNavigatorProvider;

  public Provider<StringProvider> stringProvider;

  public Provider<AuthPresenter> authPresenterProvider;

  private DaggerAuthFeatureComponent(
      AuthFeatureModule authFeatureModuleParam, AuthFeatureDependencies authFeatureDependencies) {

    initialize(authFeatureModuleParam, authFeatureDependencies);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider must be assigned before it is handed to a factory's
   * create(), because create() captures the field's current value. Moving the presenter wiring
   * above the interactor line, for example, would store a null provider and fail on the first
   * presenter() call.
   */
  public final void initialize(
      final AuthFeatureModule authFeatureModuleParam,
      final AuthFeatureDependencies authFeatureDependencies) {

    this.appPreferencesProvider =
        new DependencyAppPreferences(authFeatureDependencies);
    this.portbyApiProvider = new DependencyPortbyApi(authFeatureDependencies);
    // DoubleCheck makes the interactor a single lazily created instance, so repeated get() calls
    // return the same object.
    this.authInteractorProvider =
        DoubleCheck.provider(AuthInteractor_Factory.create(portbyApiProvider, appPreferencesProvider));
    this.buildInfoProvider = new DependencyBuildInfo(authFeatureDependencies);
    // The module method runs at most once per component because of DoubleCheck, even though the
    // factory calls it on every get().
    this.provideFacebookNetworkProvider =
        DoubleCheck.provider(AuthFeatureModule_ProvideFacebookNetworkFactory.create(authFeatureModuleParam));
    this.externalNavigatorProvider = new DependencyExternalNavigator(authFeatureDependencies);
    this.stringProvider = new DependencyStringProvider(authFeatureDependencies);
    this.authPresenterProvider =
        DoubleCheck.provider(AuthPresenter_Factory.create(
            appPreferencesProvider,
            authInteractorProvider,
            buildInfoProvider,
            provideFacebookNetworkProvider,
            externalNavigatorProvider,
            stringProvider));
  }

  /**
   * Because authPresenterProvider is memoized, every call returns the same AuthPresenter for this
   * component; a new presenter needs a new component.
   */
  @Override
  public AuthPresenter presenter() {
    return authPresenterProvider.get();
  }

  public static final class Builder {
    public AuthFeatureModule authFeatureModule;

    public AuthFeatureDependencies authFeatureDependencies;

    private Builder() {}

    /**
     * A missing module is replaced with a new AuthFeatureModule, but missing dependencies make
     * checkBuilderRequirement throw IllegalStateException, so authFeatureDependencies(...) must be
     * called before build().
     */
    public AuthFeatureComponent build() {
      if (authFeatureModule == null) {
        this.authFeatureModule = new AuthFeatureModule();
      }
      Preconditions.checkBuilderRequirement(authFeatureDependencies, AuthFeatureDependencies.class);
      return new DaggerAuthFeatureComponent(authFeatureModule, authFeatureDependencies);
    }

    /**
     * Rejects null at once with NullPointerException, so a null never reaches build().
     */
    public Builder authFeatureDependencies(AuthFeatureDependencies authFeatureDependencies) {
      this.authFeatureDependencies = Preconditions.checkNotNull(authFeatureDependencies);
      return this;
    }
  }

  /**
   * Each Dependency* class passes calls straight through: every get() calls the matching
   * AuthFeatureDependencies method again with no caching, and a null result throws
   * NullPointerException.
   */
  private static class DependencyAppPreferences implements Provider<AppPreferences> {
    public final AuthFeatureDependencies authFeatureDependencies;

    public DependencyAppPreferences(
        AuthFeatureDependencies authFeatureDependencies) {
      this.authFeatureDependencies = authFeatureDependencies;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNull(
          authFeatureDependencies.appPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyPortbyApi implements Provider<PortbyApi> {
    public final AuthFeatureDependencies authFeatureDependencies;

    public DependencyPortbyApi(
        AuthFeatureDependencies authFeatureDependencies) {
      this.authFeatureDependencies = authFeatureDependencies;
    }

    @Override
    public PortbyApi get() {
      return Preconditions.checkNotNull(
          authFeatureDependencies.portbyApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyBuildInfo implements Provider<BuildInfo> {
    public final AuthFeatureDependencies authFeatureDependencies;

    public DependencyBuildInfo(
        AuthFeatureDependencies authFeatureDependencies) {
      this.authFeatureDependencies = authFeatureDependencies;
    }

    @Override
    public BuildInfo get() {
      return Preconditions.checkNotNull(
          authFeatureDependencies.buildInfo(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyExternalNavigator implements Provider<AuthFeatureExternalNavigator> {
    public final AuthFeatureDependencies authFeatureDependencies;

    public DependencyExternalNavigator(
        AuthFeatureDependencies authFeatureDependencies) {
      this.authFeatureDependencies = authFeatureDependencies;
    }

    @Override
    public AuthFeatureExternalNavigator get() {
      return Preconditions.checkNotNull(
          authFeatureDependencies.externalNavigator(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyStringProvider implements Provider<StringProvider> {
    public final AuthFeatureDependencies authFeatureDependencies;

    public DependencyStringProvider(
        AuthFeatureDependencies authFeatureDependencies) {
      this.authFeatureDependencies = authFeatureDependencies;
    }

    @Override
    public StringProvider get() {
      return Preconditions.checkNotNull(
          authFeatureDependencies.stringProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
