/*
 * Wires the analytics object graph from an AppAnalyticsModule and an AppAnalyticsDependencies
 * instance and exposes AppAnalytics and AppAnalyticsInteractor. The Builder checks its inputs and
 * calls the constructor, which runs initialize() once to build a chain of providers. Values from
 * the dependencies are read through small adapter providers that read again on every call and
 * reject null. AppAnalyticsData, AppAnalytics and the interactor are wrapped in DoubleCheck, so
 * each is created on first request and then reused for the life of the component.
 */
package com.bravebex.portby.analytics.app.di;

import android.app.Application;

import com.bravebex.analytics.network.AmplitudeTracker;
import com.bravebex.analytics.network.FirebaseTracker;
import com.bravebex.portby.analytics.app.AppAnalytics;
import com.bravebex.portby.analytics.app.AppAnalyticsData;
import com.bravebex.portby.analytics.app.AppAnalyticsInteractor;
import com.bravebex.portby.analytics.app.AppAnalyticsInteractor_Factory;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppAnalyticsComponent implements AppAnalyticsComponent {
  /**
   * Cached, so AppAnalytics and the interactor receive the same AppAnalyticsData instance.
   */
  public Provider<AppAnalyticsData> provideAppAnalyticsDataProvider;

  public Provider<Application> applicationProvider;

  public Provider<AmplitudeTracker> amplitudeTrackerProvider;

  public Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Cached and shared by appAnalytics() and the interactor's factory, so both see one
   * AppAnalytics.
   */
  public Provider<AppAnalytics> provideAppAnalyticsProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<String> appVersionProvider;

  public Provider<BuildInfo> buildInfoProvider;

  public Provider<AppAnalyticsInteractor> appAnalyticsInteractorProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked both arguments.
   */
  private DaggerAppAnalyticsComponent(
      AppAnalyticsModule appAnalyticsModuleParam,
      AppAnalyticsDependencies appAnalyticsDependenciesParam) {

    initialize(appAnalyticsModuleParam, appAnalyticsDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create() call stores the provider fields as they are at that moment, so a
   * provider must be assigned before the line that passes it on. Moving
   * provideAppAnalyticsProvider above the data or tracker lines would hand it null providers and
   * fail on the first get().
   */
  public final void initialize(
      final AppAnalyticsModule appAnalyticsModuleParam,
      final AppAnalyticsDependencies appAnalyticsDependenciesParam) {
    // Only the module is stored here; its provide method is not called until the first get().
    this.provideAppAnalyticsDataProvider =
        DoubleCheck.provider(
            AppAnalyticsModule_ProvideAppAnalyticsDataFactory.create(appAnalyticsModuleParam));
    this.applicationProvider =
        new com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_application(
            appAnalyticsDependenciesParam);
    this.amplitudeTrackerProvider =
        new com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_amplitudeTracker(
            appAnalyticsDependenciesParam);
    this.firebaseTrackerProvider =
        new com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_firebaseTracker(
            appAnalyticsDependenciesParam);
    this.provideAppAnalyticsProvider =
        DoubleCheck.provider(
            AppAnalyticsModule_ProvideAppAnalyticsFactory.create(
                appAnalyticsModuleParam,
                this.applicationProvider,
                this.provideAppAnalyticsDataProvider,
                this.amplitudeTrackerProvider,
                this.firebaseTrackerProvider));
    this.appPreferencesProvider =
        new com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_appPreferences(
            appAnalyticsDependenciesParam);
    this.appVersionProvider =
        new com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_appVersion(
            appAnalyticsDependenciesParam);
    this.buildInfoProvider =
        new com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_buildInfo(
            appAnalyticsDependenciesParam);
    // Example: the first appAnalyticsInteractor() call builds AppAnalytics, which pulls
    // AppAnalyticsData once, and the interactor then gets that same cached data object; a second
    // call returns the first interactor without touching any factory.
    this.appAnalyticsInteractorProvider =
        DoubleCheck.provider(
            AppAnalyticsInteractor_Factory.create(
                this.provideAppAnalyticsProvider,
                this.provideAppAnalyticsDataProvider,
                this.appPreferencesProvider,
                this.appVersionProvider,
                this.buildInfoProvider));
  }

  /**
   * The interactor is created on the first call, and later calls return that same instance.
   */
  @Override
  public AppAnalyticsInteractor appAnalyticsInteractor() {
    return appAnalyticsInteractorProvider.get();
  }

  /**
   * Returns the same AppAnalytics instance the interactor was built with.
   */
  @Override
  public AppAnalytics appAnalytics() {
    return provideAppAnalyticsProvider.get();
  }

  /**
   * Collects the component's inputs; only the dependencies must be supplied.
   */
  public static final class Builder {
    public AppAnalyticsModule appAnalyticsModule;

    public AppAnalyticsDependencies appAnalyticsDependencies;

    private Builder() {}

    /**
     * Throws IllegalStateException when appAnalyticsDependencies was never set, while a missing
     * module is replaced with a new AppAnalyticsModule.
     */
    public AppAnalyticsComponent build() {
      if (appAnalyticsModule == null) {
        this.appAnalyticsModule = new AppAnalyticsModule();
      }
      Preconditions.checkBuilderRequirement(appAnalyticsDependencies, AppAnalyticsDependencies.class);
      return new DaggerAppAnalyticsComponent(appAnalyticsModule, appAnalyticsDependencies);
    }

    /**
     * Null is rejected here with a NullPointerException, so build() only fails on dependencies
     * that were never supplied.
     */
    public Builder appAnalyticsDependencies(AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies =
          Preconditions.checkNotNull(appAnalyticsDependencies);
      return this;
    }
  }

  /**
   * Exposes AppAnalyticsDependencies.application() as a Provider, calling through on every get()
   * with no caching and throwing NullPointerException on a null return.
   */
  private static class com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_application
      implements Provider<Application> {
    public final AppAnalyticsDependencies appAnalyticsDependencies;

    public com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_application(
        AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies = appAnalyticsDependencies;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appAnalyticsDependencies.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the Amplitude tracker.
   */
  private static class com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_amplitudeTracker
      implements Provider<AmplitudeTracker> {
    public final AppAnalyticsDependencies appAnalyticsDependencies;

    public com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_amplitudeTracker(
        AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies = appAnalyticsDependencies;
    }

    @Override
    public AmplitudeTracker get() {
      return Preconditions.checkNotNull(
          appAnalyticsDependencies.amplitudeTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the Firebase tracker.
   */
  private static class com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_firebaseTracker
      implements Provider<FirebaseTracker> {
    public final AppAnalyticsDependencies appAnalyticsDependencies;

    public com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_firebaseTracker(
        AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies = appAnalyticsDependencies;
    }

    @Override
    public FirebaseTracker get() {
      return Preconditions.checkNotNull(
          appAnalyticsDependencies.firebaseTracker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for app preferences.
   */
  private static class com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_appPreferences
      implements Provider<AppPreferences> {
    public final AppAnalyticsDependencies appAnalyticsDependencies;

    public com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_appPreferences(
        AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies = appAnalyticsDependencies;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNull(
          appAnalyticsDependencies.appPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the app version String; a null version fails here rather than inside the
   * interactor.
   */
  private static class com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_appVersion
      implements Provider<String> {
    public final AppAnalyticsDependencies appAnalyticsDependencies;

    public com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_appVersion(
        AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies = appAnalyticsDependencies;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(
          appAnalyticsDependencies.appVersion(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for build info.
   */
  private static class com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_buildInfo
      implements Provider<BuildInfo> {
    public final AppAnalyticsDependencies appAnalyticsDependencies;

    public com_bravebex_portby_analytics_app_di_AppAnalyticsDependencies_buildInfo(
        AppAnalyticsDependencies appAnalyticsDependencies) {
      this.appAnalyticsDependencies = appAnalyticsDependencies;
    }

    @Override
    public BuildInfo get() {
      return Preconditions.checkNotNull(
          appAnalyticsDependencies.buildInfo(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
