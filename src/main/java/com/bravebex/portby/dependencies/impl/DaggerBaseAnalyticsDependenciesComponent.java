/*
 * Supplies analytics setup code with the application, its preferences and build information by
 * forwarding to ApplicationApi and CorePreferencesApi. Builder gathers both APIs, and build()
 * creates the component only once both are present. Each accessor reads the upstream value on
 * every call and throws NullPointerException if it comes back null.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.app.ApplicationApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Preconditions;

public final class DaggerBaseAnalyticsDependenciesComponent
    implements BaseAnalyticsDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final CorePreferencesApi corePreferencesApi;

  /**
   * Receives values that build() has already checked for null; the constructor itself does no
   * checking.
   */
  private DaggerBaseAnalyticsDependenciesComponent(
      ApplicationApi applicationApiParam, CorePreferencesApi corePreferencesApiParam) {
    this.applicationApi = applicationApiParam;
    this.corePreferencesApi = corePreferencesApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    return Preconditions.checkNotNull(applicationApi.application(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The only accessor served by CorePreferencesApi; the other two both read from ApplicationApi.
   */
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

  public static final class Builder {
    public ApplicationApi applicationApi;

    public CorePreferencesApi corePreferencesApi;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException immediately; a second call replaces the stored
     * API.
     */
    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder corePreferencesApi(CorePreferencesApi corePreferencesApi) {
      this.corePreferencesApi = Preconditions.checkNotNull(corePreferencesApi);
      return this;
    }

    /**
     * ApplicationApi is checked first, so with neither API set the IllegalStateException names
     * ApplicationApi; with only ApplicationApi set, it names CorePreferencesApi.
     */
    public BaseAnalyticsDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (corePreferencesApi == null) {
        throw new IllegalStateException(CorePreferencesApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseAnalyticsDependenciesComponent(applicationApi, corePreferencesApi);
    }
  }
}
