/*
 * Builds LocalMediaRepository objects from an Application provider and a BuildInfo provider kept
 * in final fields. The providers are resolved only when get() runs, so the Application need not
 * exist when this factory is created. Its output can feed the repository provider of
 * LocalMediaInteractor_Factory.
 */
package com.bravebex.upload.mediaselector.localmedia;

import android.app.Application;

import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalMediaRepository_Factory implements Factory<LocalMediaRepository> {
  public final Provider<Application> applicationProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public LocalMediaRepository_Factory(Provider<Application> applicationProvider,
      Provider<BuildInfo> buildInfoProvider) {
    this.applicationProvider = applicationProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public LocalMediaRepository get() {
    // Each call asks both providers and builds a new repository; the application comes first,
    // build info second.
    return new LocalMediaRepository(applicationProvider.get(), buildInfoProvider.get());
  }

  public static LocalMediaRepository_Factory create(Provider<Application> applicationProvider,
      Provider<BuildInfo> buildInfoProvider) {
    return new LocalMediaRepository_Factory(applicationProvider, buildInfoProvider);
  }
}
