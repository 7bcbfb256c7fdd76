/*
 * Builds an UploadPresenter from five providers, asking each for a value every time get() runs.
 * The constructor, the static create method and the presenter's constructor all take the providers
 * in the same order: build info, application, router, splitter algorithm, draft preferences.
 * Nothing is cached here, so whether presenters share any dependency depends on how each provider
 * is scoped.
 */
package com.bravebex.upload;

import android.app.Application;

import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.utils.BuildInfo;
import com.bravebex.utils.splitter.IImageSplitterAlgorithm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPresenter_Factory implements Factory<UploadPresenter> {
  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<Application> contextProvider;

  public final Provider<UploadScreenRouter> uploadRouterProvider;

  public final Provider<IImageSplitterAlgorithm> algProvider;

  public final Provider<DraftPreferences> draftPreferencesProvider;

  public UploadPresenter_Factory(Provider<BuildInfo> buildInfoProvider,
      Provider<Application> contextProvider,
      Provider<UploadScreenRouter> uploadRouterProvider,
      Provider<IImageSplitterAlgorithm> algProvider,
      Provider<DraftPreferences> draftPreferencesProvider) {
    this.buildInfoProvider = buildInfoProvider;
    this.contextProvider = contextProvider;
    this.uploadRouterProvider = uploadRouterProvider;
    this.algProvider = algProvider;
    this.draftPreferencesProvider = draftPreferencesProvider;
  }

  @Override
  public UploadPresenter get() {
    // Each call builds a new presenter with fresh get() results from every provider, so two calls
    // give two separate presenters.
    return new UploadPresenter(buildInfoProvider.get(), contextProvider.get(), uploadRouterProvider.get(), algProvider.get(), draftPreferencesProvider.get());
  }

  /**
   * Takes the same arguments as the constructor, so either can be used to build the factory.
   */
  public static UploadPresenter_Factory create(Provider<BuildInfo> buildInfoProvider,
      Provider<Application> contextProvider,
      Provider<UploadScreenRouter> uploadRouterProvider,
      Provider<IImageSplitterAlgorithm> algProvider,
      Provider<DraftPreferences> draftPreferencesProvider) {
    return new UploadPresenter_Factory(buildInfoProvider, contextProvider, uploadRouterProvider, algProvider, draftPreferencesProvider);
  }
}
