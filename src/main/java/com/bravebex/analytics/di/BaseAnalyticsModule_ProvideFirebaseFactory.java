/*
 * Produces the FirebaseAnalytics binding by passing the Application and AppPreferences into
 * BaseAnalyticsModule.provideFirebase. The factory holds no state beyond its three references.
 * Caching happens in the component, which wraps this factory in DoubleCheck.
 */
package com.bravebex.analytics.di;

import android.app.Application;

import com.bravebex.preferences.preferences.AppPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseAnalyticsModule_ProvideFirebaseFactory implements Factory<FirebaseAnalytics> {
  public final BaseAnalyticsModule module;

  public final Provider<Application> appProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public BaseAnalyticsModule_ProvideFirebaseFactory(BaseAnalyticsModule module,
      Provider<Application> appProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // In the component, appPreferencesProvider reads from BaseAnalyticsDependencies. If that
    // object returns null for appPreferences, the failure happens inside that provider before the
    // module is reached.
    return provideFirebase(module, appProvider.get(), appPreferencesProvider.get());
  }

  public static BaseAnalyticsModule_ProvideFirebaseFactory create(BaseAnalyticsModule module,
      Provider<Application> appProvider, Provider<AppPreferences> appPreferencesProvider) {
    return new BaseAnalyticsModule_ProvideFirebaseFactory(module, appProvider, appPreferencesProvider);
  }

  public static FirebaseAnalytics provideFirebase(BaseAnalyticsModule instance, Application app,
      AppPreferences appPreferences) {
    // A null FirebaseAnalytics from the module fails here with a NullPointerException instead of
    // being handed on.
    return Preconditions.checkNotNull(instance.provideFirebase(app, appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
