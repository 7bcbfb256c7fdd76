/*
 * Builds SlideDetailsPresenter objects from three providers: draft preferences, an
 * IImageSplitterAlgorithm implementation and the slide details initial data. The providers are
 * stored unchanged and resolved only inside get(). Which splitter implementation the presenter
 * receives depends entirely on the provider passed in.
 */
package com.bravebex.upload.slidedetails;

import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.utils.splitter.IImageSplitterAlgorithm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlideDetailsPresenter_Factory implements Factory<SlideDetailsPresenter> {
  public final Provider<DraftPreferences> draftPreferencesProvider;

  public final Provider<IImageSplitterAlgorithm> algorithmProvider;

  public final Provider<SlideDetailsInitialData> initialDataProvider;

  public SlideDetailsPresenter_Factory(Provider<DraftPreferences> draftPreferencesProvider,
      Provider<IImageSplitterAlgorithm> algorithmProvider,
      Provider<SlideDetailsInitialData> initialDataProvider) {
    this.draftPreferencesProvider = draftPreferencesProvider;
    this.algorithmProvider = algorithmProvider;
    this.initialDataProvider = initialDataProvider;
  }

  @Override
  public SlideDetailsPresenter get() {
    // Each call resolves the three providers in this order and returns a new presenter.
    return new SlideDetailsPresenter(draftPreferencesProvider.get(), algorithmProvider.get(), initialDataProvider.get());
  }

  public static SlideDetailsPresenter_Factory create(
      Provider<DraftPreferences> draftPreferencesProvider,
      Provider<IImageSplitterAlgorithm> algorithmProvider,
      Provider<SlideDetailsInitialData> initialDataProvider) {
    // Returns a new factory for every call; the providers are stored as given.
    return new SlideDetailsPresenter_Factory(draftPreferencesProvider, algorithmProvider, initialDataProvider);
  }
}
