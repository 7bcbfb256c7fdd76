/*
 * Turns a FirebaseAnalytics instance into a FirebaseTracker via
 * BaseAnalyticsModule.provideFirebaseTracker and needs nothing else from the graph. Because the
 * analytics provider passed in is itself cached, creating the tracker first forces
 * FirebaseAnalytics to be resolved, and with it AppPreferences and the Application.
 */
package com.bravebex.analytics.di;

import com.bravebex.analytics.network.FirebaseTracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseAnalyticsModule_ProvideFirebaseTrackerFactory implements Factory<FirebaseTracker> {
  public final BaseAnalyticsModule module;

  public final Provider<FirebaseAnalytics> analyticsProvider;

  public BaseAnalyticsModule_ProvideFirebaseTrackerFactory(BaseAnalyticsModule module,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FirebaseTracker get() {
    return provideFirebaseTracker(module, analyticsProvider.get());
  }

  public static BaseAnalyticsModule_ProvideFirebaseTrackerFactory create(
      BaseAnalyticsModule module, Provider<FirebaseAnalytics> analyticsProvider) {
    return new BaseAnalyticsModule_ProvideFirebaseTrackerFactory(module, analyticsProvider);
  }

  public static FirebaseTracker provideFirebaseTracker(BaseAnalyticsModule instance,
      FirebaseAnalytics firebaseAnalytics) {
    // A null tracker from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideFirebaseTracker(firebaseAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
