/*
 * Supplies DeviceInfo built by AppModule.provideDeviceInfo from the Application; the constructor
 * only stores the provider, and get() resolves the Application at call time, so the provider only
 * has to be usable once get() runs.
 */
package com.bravebex.app.di;

import android.app.Application;

import com.bravebex.utils.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AppModule_ProvideDeviceInfoFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideDeviceInfo(module, applicationProvider.get());
  }

  public static AppModule_ProvideDeviceInfoFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideDeviceInfoFactory(module, applicationProvider);
  }

  /**
   * Null from the module is turned into a NullPointerException carrying the message below.
   */
  public static DeviceInfo provideDeviceInfo(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideDeviceInfo(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
