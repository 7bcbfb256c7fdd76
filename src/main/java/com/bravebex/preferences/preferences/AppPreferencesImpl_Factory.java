/*
 * Creates AppPreferencesImpl from an Application provider. It builds a new instance on each get(),
 * and DaggerCorePreferencesComponent wraps it in DoubleCheck to share one.
 */
package com.bravebex.preferences.preferences;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesImpl_Factory implements Factory<AppPreferencesImpl> {
  public final Provider<Application> appProvider;

  public AppPreferencesImpl_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AppPreferencesImpl get() {
    // The Application is read from the provider at each call, not when the factory is created.
    return new AppPreferencesImpl(appProvider.get());
  }

  public static AppPreferencesImpl_Factory create(Provider<Application> appProvider) {
    return new AppPreferencesImpl_Factory(appProvider);
  }
}
