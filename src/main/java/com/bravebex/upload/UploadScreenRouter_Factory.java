/*
 * Creates an UploadScreenRouter from the app router and the upload feature component, taking both
 * from their providers anew on every get().
 */
package com.bravebex.upload;

import com.bravebex.navigation.AppRouter;
import com.bravebex.upload.di.UploadFeatureComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadScreenRouter_Factory implements Factory<UploadScreenRouter> {
  public final Provider<AppRouter> appRouterProvider;

  public final Provider<UploadFeatureComponent> uploadComponentProvider;

  public UploadScreenRouter_Factory(Provider<AppRouter> appRouterProvider,
      Provider<UploadFeatureComponent> uploadComponentProvider) {
    this.appRouterProvider = appRouterProvider;
    this.uploadComponentProvider = uploadComponentProvider;
  }

  @Override
  public UploadScreenRouter get() {
    // The app router goes first and the feature component second, matching the router's
    // constructor; a new router is returned on each call.
    return new UploadScreenRouter(appRouterProvider.get(), uploadComponentProvider.get());
  }

  public static UploadScreenRouter_Factory create(Provider<AppRouter> appRouterProvider,
      Provider<UploadFeatureComponent> uploadComponentProvider) {
    return new UploadScreenRouter_Factory(appRouterProvider, uploadComponentProvider);
  }
}
