/*
 * Builds LocalMediaPresenter objects from four providers: build info, screen initial data, the
 * MrButler permissions helper and the interactor. The constructor only stores them; get() resolves
 * all four in one call and passes them to the presenter constructor. The interactor provider can
 * be a LocalMediaInteractor_Factory, which lets one get() here trigger building the interactor
 * and, through it, the repository.
 */
package com.bravebex.upload.mediaselector.localmedia;

import com.bravebex.utils.BuildInfo;
import com.jetradar.permissions.MrButler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalMediaPresenter_Factory implements Factory<LocalMediaPresenter> {
  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<LocalMediaScreenInitialData> initialDataProvider;

  public final Provider<MrButler> mrButlerProvider;

  public final Provider<LocalMediaInteractor> interactorProvider;

  public LocalMediaPresenter_Factory(Provider<BuildInfo> buildInfoProvider,
      Provider<LocalMediaScreenInitialData> initialDataProvider,
      Provider<MrButler> mrButlerProvider,
      Provider<LocalMediaInteractor> interactorProvider) {
    this.buildInfoProvider = buildInfoProvider;
    this.initialDataProvider = initialDataProvider;
    this.mrButlerProvider = mrButlerProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LocalMediaPresenter get() {
    // Providers are read in constructor order, so reordering parameters on either side means
    // changing this line too. Each call returns a new presenter.
    return new LocalMediaPresenter(buildInfoProvider.get(), initialDataProvider.get(), mrButlerProvider.get(), interactorProvider.get());
  }

  public static LocalMediaPresenter_Factory create(Provider<BuildInfo> buildInfoProvider,
      Provider<LocalMediaScreenInitialData> initialDataProvider,
      Provider<MrButler> mrButlerProvider,
      Provider<LocalMediaInteractor> interactorProvider) {
    // Returns a new factory on each call, unlike the shared instance used for the media selector
    // presenter.
    return new LocalMediaPresenter_Factory(buildInfoProvider, initialDataProvider, mrButlerProvider, interactorProvider);
  }
}
