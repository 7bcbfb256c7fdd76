/*
 * Wires the analytics object graph. Application, BuildInfo and AppPreferences are read from a
 * BaseAnalyticsDependencies instance, and the module's four provide methods are chained on top of
 * them to yield an AmplitudeTracker and a FirebaseTracker. Builder collects the dependencies,
 * which are required, and optionally the module, and the constructor then sets up every provider
 * once in initialize. The two public accessors only call get on cached providers, so each tracker
 * and the client it depends on are created lazily on first request and reused for the component's
 * lifetime.
 */
package com.bravebex.analytics.di;

import android.app.Application;

import com.amplitude.api.AmplitudeClient;
import com.bravebex.analytics.network.AmplitudeTracker;
import com.bravebex.analytics.network.FirebaseTracker;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseAnalyticsComponent implements BaseAnalyticsComponent {
  /**
   * The three providers backed by BaseAnalyticsDependencies are not cached, so each get asks that
   * object again.
   */
  public Provider<Application> applicationProvider;

  public Provider<BuildInfo> buildInfoProvider;

  public Provider<AmplitudeClient> provideAmplitudeClientProvider;

  public Provider<AmplitudeTracker> provideAmplitudeTrackerProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<FirebaseAnalytics> provideFirebaseProvider;

  public Provider<FirebaseTracker> provideFirebaseTrackerProvider;

  private DaggerBaseAnalyticsComponent(BaseAnalyticsModule baseAnalyticsModuleParam,
      BaseAnalyticsDependencies baseAnalyticsDependenciesParam) {
    initialize(baseAnalyticsModuleParam, baseAnalyticsDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the current value of the provider fields it is
   * given, so a provider must be assigned before the line that passes it on. If the client and
   * tracker lines were swapped, the tracker factory would receive a null client provider.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final BaseAnalyticsModule baseAnalyticsModuleParam,
      final BaseAnalyticsDependencies baseAnalyticsDependenciesParam) {
    this.applicationProvider = new ApplicationProvider(baseAnalyticsDependenciesParam);
    this.buildInfoProvider = new BuildInfoProvider(baseAnalyticsDependenciesParam);
    // DoubleCheck.provider memoizes the factory's result, so the module's provideAmplitudeClient
    // runs at most once per component, however many consumers ask for it.
    this.provideAmplitudeClientProvider = DoubleCheck.provider(BaseAnalyticsModule_ProvideAmplitudeClientFactory.create(baseAnalyticsModuleParam, applicationProvider, buildInfoProvider));
    this.provideAmplitudeTrackerProvider = DoubleCheck.provider(BaseAnalyticsModule_ProvideAmplitudeTrackerFactory.create(baseAnalyticsModuleParam, applicationProvider, provideAmplitudeClientProvider));
    this.appPreferencesProvider = new AppPreferencesProvider(baseAnalyticsDependenciesParam);
    this.provideFirebaseProvider = DoubleCheck.provider(BaseAnalyticsModule_ProvideFirebaseFactory.create(baseAnalyticsModuleParam, applicationProvider, appPreferencesProvider));
    this.provideFirebaseTrackerProvider = DoubleCheck.provider(BaseAnalyticsModule_ProvideFirebaseTrackerFactory.create(baseAnalyticsModuleParam, provideFirebaseProvider));
  }

  @Override
  public AmplitudeTracker amplitudeTracker() {
    // The first call builds the client and then the tracker; later calls return that same tracker.
    return provideAmplitudeTrackerProvider.get();
  }

  @Override
  public FirebaseTracker firebaseTracker() {
    return provideFirebaseTrackerProvider.get();
  }

  /**
   * These adapters expose each BaseAnalyticsDependencies accessor as a Provider and check for null
   * on every get.
   */
  private static class AppPreferencesProvider implements Provider<AppPreferences> {
    public final BaseAnalyticsDependencies baseAnalyticsDependencies;

    public AppPreferencesProvider(BaseAnalyticsDependencies baseAnalyticsDependencies) {
      this.baseAnalyticsDependencies = baseAnalyticsDependencies;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNull(baseAnalyticsDependencies.appPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    public final BaseAnalyticsDependencies baseAnalyticsDependencies;

    public ApplicationProvider(BaseAnalyticsDependencies baseAnalyticsDependencies) {
      this.baseAnalyticsDependencies = baseAnalyticsDependencies;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(baseAnalyticsDependencies.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BuildInfoProvider implements Provider<BuildInfo> {
    public final BaseAnalyticsDependencies baseAnalyticsDependencies;

    public BuildInfoProvider(BaseAnalyticsDependencies baseAnalyticsDependencies) {
      this.baseAnalyticsDependencies = baseAnalyticsDependencies;
    }

    @Override
    public BuildInfo get() {
      return Preconditions.checkNotNull(baseAnalyticsDependencies.buildInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    public BaseAnalyticsModule baseAnalyticsModule;

    public BaseAnalyticsDependencies baseAnalyticsDependencies;

    private Builder() {
    }

    /**
     * A missing module is replaced with a fresh BaseAnalyticsModule, while the dependencies object
     * has no default.
     */
    public BaseAnalyticsComponent build() {
      if (baseAnalyticsModule == null) {
        this.baseAnalyticsModule = new BaseAnalyticsModule();
      }
      // Throws IllegalStateException naming BaseAnalyticsDependencies when the dependencies setter
      // was never called.
      Preconditions.checkBuilderRequirement(baseAnalyticsDependencies, BaseAnalyticsDependencies.class);
      return new DaggerBaseAnalyticsComponent(baseAnalyticsModule, baseAnalyticsDependencies);
    }

    public Builder baseAnalyticsDependencies(BaseAnalyticsDependencies baseAnalyticsDependencies) {
      // Null is refused immediately here, so build only has to catch the case where the setter was
      // never called.
      this.baseAnalyticsDependencies = Preconditions.checkNotNull(baseAnalyticsDependencies);
      return this;
    }
  }
}
