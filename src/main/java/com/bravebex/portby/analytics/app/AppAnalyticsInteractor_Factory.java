/*
 * Builds an AppAnalyticsInteractor from five injected providers: the analytics sender, its data
 * object, app preferences, an app version string and build info. The constructor only stores the
 * providers. Each get() call pulls one value from every provider and passes them to the interactor
 * constructor in that order. Nothing is cached here, so whether repeated get() calls share
 * instances depends on the providers handed in.
 */
package com.bravebex.portby.analytics.app;

import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppAnalyticsInteractor_Factory
    implements Factory<AppAnalyticsInteractor> {
  public final Provider<AppAnalytics> analyticsProvider;

  public final Provider<AppAnalyticsData> analyticsDataProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<String> appVersionProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public AppAnalyticsInteractor_Factory(
      Provider<AppAnalytics> analyticsProvider,
      Provider<AppAnalyticsData> analyticsDataProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<String> appVersionProvider,
      Provider<BuildInfo> buildInfoProvider) {
    this.analyticsProvider = analyticsProvider;
    this.analyticsDataProvider = analyticsDataProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.appVersionProvider = appVersionProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public AppAnalyticsInteractor get() {
    // Each call asks every provider again, so a provider without caching yields a new interactor
    // built on fresh values.
    return new AppAnalyticsInteractor(
        analyticsProvider.get(),
        analyticsDataProvider.get(),
        appPreferencesProvider.get(),
        appVersionProvider.get(),
        buildInfoProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and calls no provider.
   */
  public static AppAnalyticsInteractor_Factory create(
      Provider<AppAnalytics> analyticsProvider,
      Provider<AppAnalyticsData> analyticsDataProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<String> appVersionProvider,
      Provider<BuildInfo> buildInfoProvider) {
    return new AppAnalyticsInteractor_Factory(
        analyticsProvider,
        analyticsDataProvider,
        appPreferencesProvider,
        appVersionProvider,
        buildInfoProvider);
  }
}
