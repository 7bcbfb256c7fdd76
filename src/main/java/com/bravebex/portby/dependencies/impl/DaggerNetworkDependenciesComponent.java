/*
 * Exposes the Application, build info, app preferences and a network error handler by forwarding
 * each request to upstream API objects handed to a Builder. Callers get a Builder from builder(),
 * set all four APIs, then call build(). The resulting object keeps those references and reads from
 * them on every call rather than caching results. The error handler is the only value assembled
 * here, from a module instance plus the analytics object.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.analytics.BaseAnalyticsApi;
import com.bravebex.api.error.NetworkErrorHandler;
import com.bravebex.app.ApplicationApi;
import com.bravebex.portby.analytics.app.AppAnalyticsApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Preconditions;

public final class DaggerNetworkDependenciesComponent implements NetworkDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final CorePreferencesApi corePreferencesApi;

  /**
   * Passed to the error handler factory. The Builder supplies a default instance when none is
   * present, so this is never null once build() has run.
   */
  public final AdditionalNetworkDependenciesModule additionalNetworkDependenciesModule;

  public final AppAnalyticsApi appAnalyticsApi;

  private DaggerNetworkDependenciesComponent(
      AdditionalNetworkDependenciesModule additionalNetworkDependenciesModuleParam,
      AppAnalyticsApi appAnalyticsApiParam,
      ApplicationApi applicationApiParam,
      BaseAnalyticsApi baseAnalyticsApiParam,
      CorePreferencesApi corePreferencesApiParam) {

    this.applicationApi = applicationApiParam;
    this.corePreferencesApi = corePreferencesApiParam;
    this.appAnalyticsApi = appAnalyticsApiParam;
    this.additionalNetworkDependenciesModule = additionalNetworkDependenciesModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    // Re-reads the upstream value on every call. If the upstream returns null, checkNotNull throws
    // a NullPointerException carrying this message instead of handing null on.
    return Preconditions.checkNotNull(
        applicationApi.application(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppPreferences appPreferences() {
    return Preconditions.checkNotNull(
        corePreferencesApi.appPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BuildInfo buildInfo() {
    return Preconditions.checkNotNull(
        applicationApi.buildInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NetworkErrorHandler errorHandler() {
    // Nothing is cached here: each call fetches analytics again, null-checks it, and passes it
    // with the module to the factory method that builds the handler.
    return AdditionalNetworkDependenciesModule_ProvideNetworkErrorHandlerFactory
        .provideNetworkErrorHandler(
            additionalNetworkDependenciesModule,
            Preconditions.checkNotNull(
                appAnalyticsApi.appAnalytics(),
                "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    public AdditionalNetworkDependenciesModule additionalNetworkDependenciesModule;

    public AppAnalyticsApi appAnalyticsApi;

    public ApplicationApi applicationApi;

    public BaseAnalyticsApi baseAnalyticsApi;

    public CorePreferencesApi corePreferencesApi;

    private Builder() {}

    /**
     * A null argument fails right away with NullPointerException, so the problem surfaces at the
     * setter rather than in build(). Calling a setter twice keeps the last value.
     */
    public Builder appAnalyticsApi(AppAnalyticsApi appAnalyticsApi) {
      this.appAnalyticsApi = Preconditions.checkNotNull(appAnalyticsApi);
      return this;
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder baseAnalyticsApi(BaseAnalyticsApi baseAnalyticsApi) {
      this.baseAnalyticsApi = Preconditions.checkNotNull(baseAnalyticsApi);
      return this;
    }

    public Builder corePreferencesApi(CorePreferencesApi corePreferencesApi) {
      this.corePreferencesApi = Preconditions.checkNotNull(corePreferencesApi);
      return this;
    }

    public NetworkDependenciesComponent build() {
      // The module is the only input with a default; the four APIs checked below are mandatory.
      if (additionalNetworkDependenciesModule == null) {
        this.additionalNetworkDependenciesModule = new AdditionalNetworkDependenciesModule();
      }
      // Checks run in this fixed order, so only the first missing API is reported. With both
      // analytics and preferences unset, the message names AppAnalyticsApi.
      if (appAnalyticsApi == null) {
        throw new IllegalStateException(AppAnalyticsApi.class.getCanonicalName() + " must be set");
      }
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (baseAnalyticsApi == null) {
        throw new IllegalStateException(BaseAnalyticsApi.class.getCanonicalName() + " must be set");
      }
      if (corePreferencesApi == null) {
        throw new IllegalStateException(
            CorePreferencesApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetworkDependenciesComponent(
          additionalNetworkDependenciesModule,
          appAnalyticsApi,
          applicationApi,
          baseAnalyticsApi,
          corePreferencesApi);
    }
  }
}
