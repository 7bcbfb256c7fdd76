/*
 * Builds SlidePreviewPresenter objects from four providers: the Application (held as the context
 * provider), draft preferences, the upload screen router and the slide preview initial data. The
 * constructor stores them in final fields; get() resolves each one and passes them to the
 * presenter. The factory is stateless beyond these references.
 */
package com.bravebex.upload.postpreview;

import android.app.Application;

import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.upload.UploadScreenRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlidePreviewPresenter_Factory implements Factory<SlidePreviewPresenter> {
  /**
   * Typed as Application although named context, so only an application-level object can be
   * supplied here.
   */
  public final Provider<Application> contextProvider;

  public final Provider<DraftPreferences> draftPreferencesProvider;

  public final Provider<UploadScreenRouter> uploadRouterProvider;

  public final Provider<SlidePreviewInitialData> initialDataProvider;

  public SlidePreviewPresenter_Factory(Provider<Application> contextProvider,
      Provider<DraftPreferences> draftPreferencesProvider,
      Provider<UploadScreenRouter> uploadRouterProvider,
      Provider<SlidePreviewInitialData> initialDataProvider) {
    this.contextProvider = contextProvider;
    this.draftPreferencesProvider = draftPreferencesProvider;
    this.uploadRouterProvider = uploadRouterProvider;
    this.initialDataProvider = initialDataProvider;
  }

  @Override
  public SlidePreviewPresenter get() {
    // Each call resolves all four providers in constructor order and returns a new presenter;
    // swapping two parameters of the same kind on either side would not be caught by the types.
    return new SlidePreviewPresenter(contextProvider.get(), draftPreferencesProvider.get(), uploadRouterProvider.get(), initialDataProvider.get());
  }

  public static SlidePreviewPresenter_Factory create(Provider<Application> contextProvider,
      Provider<DraftPreferences> draftPreferencesProvider,
      Provider<UploadScreenRouter> uploadRouterProvider,
      Provider<SlidePreviewInitialData> initialDataProvider) {
    return new SlidePreviewPresenter_Factory(contextProvider, draftPreferencesProvider, uploadRouterProvider, initialDataProvider);
  }
}
