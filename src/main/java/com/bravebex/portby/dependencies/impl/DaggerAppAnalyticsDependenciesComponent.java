/*
 * Gives analytics code its dependencies by forwarding each accessor to one of three upstream APIs
 * held from construction. appVersion, application and buildInfo go to ApplicationApi, the two
 * trackers go to BaseAnalyticsApi, and appPreferences goes to CorePreferencesApi. Instances come
 * only from Builder: set all three APIs, then call build(). Each accessor calls its upstream
 * method anew on every call and throws NullPointerException if that method returns null, so a null
 * from upstream shows up where the value is used, not at build time.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.analytics.BaseAnalyticsApi;
import com.bravebex.analytics.network.AmplitudeTracker;
import com.bravebex.analytics.network.FirebaseTracker;
import com.bravebex.app.ApplicationApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Preconditions;

public final class DaggerAppAnalyticsDependenciesComponent
    implements AppAnalyticsDependenciesComponent {
  public final ApplicationApi applicationApi;

  public final BaseAnalyticsApi baseAnalyticsApi;

  public final CorePreferencesApi corePreferencesApi;

  private DaggerAppAnalyticsDependenciesComponent(
      ApplicationApi applicationApiParam,
      BaseAnalyticsApi baseAnalyticsApiParam,
      CorePreferencesApi corePreferencesApiParam) {
    this.applicationApi = applicationApiParam;
    this.baseAnalyticsApi = baseAnalyticsApiParam;
    this.corePreferencesApi = corePreferencesApiParam;
  }

  /**
   * The returned Builder starts empty, so build() fails until all three setters have been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Delegates on every call with no caching; for example, a null version from ApplicationApi makes
   * this throw NullPointerException with the message below.
   */
  @Override
  public String appVersion() {
    return Preconditions.checkNotNull(applicationApi.appVersion(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AmplitudeTracker amplitudeTracker() {
    return Preconditions.checkNotNull(baseAnalyticsApi.amplitudeTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Application application() {
    return Preconditions.checkNotNull(applicationApi.application(),
        "Cannot return null from a non-@Nullable component method");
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

  @Override
  public FirebaseTracker firebaseTracker() {
    return Preconditions.checkNotNull(baseAnalyticsApi.firebaseTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public ApplicationApi applicationApi;

    public BaseAnalyticsApi baseAnalyticsApi;

    public CorePreferencesApi corePreferencesApi;

    private Builder() {
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      // Rejects null at once, so passing null throws NullPointerException instead of leaving the
      // field unset; calling a setter twice keeps the last value.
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

    /**
     * Checks the APIs in declaration order and reports only the first one missing; for example,
     * with none set, the message names ApplicationApi.
     */
    public AppAnalyticsDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (baseAnalyticsApi == null) {
        throw new IllegalStateException(BaseAnalyticsApi.class.getCanonicalName() + " must be set");
      }
      if (corePreferencesApi == null) {
        throw new IllegalStateException(CorePreferencesApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppAnalyticsDependenciesComponent(applicationApi, baseAnalyticsApi, corePreferencesApi);
    }
  }
}
