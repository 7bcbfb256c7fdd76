/*
 * Builds an AddTransitionPresenter from the draft preferences and the screen's initial data,
 * fetching both from their providers on each get().
 */
package com.bravebex.upload.addtransition;

import com.bravebex.api.preferences.DraftPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTransitionPresenter_Factory implements Factory<AddTransitionPresenter> {
  public final Provider<DraftPreferences> draftPreferencesProvider;

  public final Provider<AddTransitionInitialData> initialDataProvider;

  public AddTransitionPresenter_Factory(Provider<DraftPreferences> draftPreferencesProvider,
      Provider<AddTransitionInitialData> initialDataProvider) {
    this.draftPreferencesProvider = draftPreferencesProvider;
    this.initialDataProvider = initialDataProvider;
  }

  @Override
  public AddTransitionPresenter get() {
    // Draft preferences come first and initial data second, the order the presenter's constructor
    // takes them. Nothing is cached, so each call gives a new presenter and any sharing depends on
    // how the two providers are scoped.
    return new AddTransitionPresenter(draftPreferencesProvider.get(), initialDataProvider.get());
  }

  public static AddTransitionPresenter_Factory create(
      Provider<DraftPreferences> draftPreferencesProvider,
      Provider<AddTransitionInitialData> initialDataProvider) {
    return new AddTransitionPresenter_Factory(draftPreferencesProvider, initialDataProvider);
  }
}
