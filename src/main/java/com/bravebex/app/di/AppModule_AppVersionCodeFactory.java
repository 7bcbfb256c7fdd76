/*
 * Supplies the app version code by passing the Application from its provider to
 * AppModule.appVersionCode each time get() is called, boxing the int result.
 */
package com.bravebex.app.di;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_AppVersionCodeFactory implements Factory<Integer> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AppModule_AppVersionCodeFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Integer get() {
    return appVersionCode(module, applicationProvider.get());
  }

  public static AppModule_AppVersionCodeFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_AppVersionCodeFactory(module, applicationProvider);
  }

  /**
   * Returns a primitive int, so no null check is applied here, unlike the object-returning
   * factories.
   */
  public static int appVersionCode(AppModule instance, Application application) {
    return instance.appVersionCode(application);
  }
}
