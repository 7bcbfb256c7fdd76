/*
 * Supplies the app version string: each get() fetches the Application from its provider and passes
 * it, with the held module, to the static appVersion, which calls AppModule.appVersion.
 */
package com.bravebex.app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AppVersionFactory implements Factory<String> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AppModule_AppVersionFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return appVersion(module, applicationProvider.get());
  }

  public static AppModule_AppVersionFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_AppVersionFactory(module, applicationProvider);
  }

  /**
   * A null result from the module throws NullPointerException with the given message instead of
   * reaching injected code.
   */
  public static String appVersion(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.appVersion(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
