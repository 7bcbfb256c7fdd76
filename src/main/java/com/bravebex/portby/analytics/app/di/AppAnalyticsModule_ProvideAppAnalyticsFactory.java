/*
 * Supplies AppAnalytics by having AppAnalyticsModule.provideAppAnalytics combine the Application,
 * the AppAnalyticsData object and the Amplitude and Firebase trackers. The constructor stores the
 * module and four providers. get() pulls one value from each provider and hands them to the static
 * provideAppAnalytics, which rejects a null module result. Nothing is cached, so any
 * single-instance behaviour must come from whoever wraps this factory.
 */
package com.bravebex.portby.analytics.app.di;

import android.app.Application;

import com.bravebex.analytics.network.AmplitudeTracker;
import com.bravebex.analytics.network.FirebaseTracker;
import com.bravebex.portby.analytics.app.AppAnalytics;
import com.bravebex.portby.analytics.app.AppAnalyticsData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppAnalyticsModule_ProvideAppAnalyticsFactory
    implements Factory<AppAnalytics> {
  public final AppAnalyticsModule module;

  public final Provider<Application> applicationProvider;

  public final Provider<AppAnalyticsData> analyticsDataProvider;

  public final Provider<AmplitudeTracker> amplitudeProvider;

  public final Provider<FirebaseTracker> firebaseProvider;

  public AppAnalyticsModule_ProvideAppAnalyticsFactory(
      AppAnalyticsModule module,
      Provider<Application> applicationProvider,
      Provider<AppAnalyticsData> analyticsDataProvider,
      Provider<AmplitudeTracker> amplitudeProvider,
      Provider<FirebaseTracker> firebaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.analyticsDataProvider = analyticsDataProvider;
    this.amplitudeProvider = amplitudeProvider;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public AppAnalytics get() {
    // Java evaluates the arguments left to right, so the providers are asked in the order
    // application, data, Amplitude, Firebase; an exception from any of them stops the call before
    // the module runs.
    return provideAppAnalytics(
        module,
        applicationProvider.get(),
        analyticsDataProvider.get(),
        amplitudeProvider.get(),
        firebaseProvider.get());
  }

  public static AppAnalyticsModule_ProvideAppAnalyticsFactory create(
      AppAnalyticsModule module,
      Provider<Application> applicationProvider,
      Provider<AppAnalyticsData> analyticsDataProvider,
      Provider<AmplitudeTracker> amplitudeProvider,
      Provider<FirebaseTracker> firebaseProvider) {
    return new AppAnalyticsModule_ProvideAppAnalyticsFactory(
        module,
        applicationProvider,
        analyticsDataProvider,
        amplitudeProvider,
        firebaseProvider);
  }

  /**
   * If the module returns null this throws a NullPointerException with the message below, so a
   * caller never receives a null AppAnalytics.
   */
  public static AppAnalytics provideAppAnalytics(
      AppAnalyticsModule instance,
      Application application,
      AppAnalyticsData analyticsData,
      AmplitudeTracker amplitude,
      FirebaseTracker firebase) {
    return Preconditions.checkNotNull(
        instance.provideAppAnalytics(application, analyticsData, amplitude, firebase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
