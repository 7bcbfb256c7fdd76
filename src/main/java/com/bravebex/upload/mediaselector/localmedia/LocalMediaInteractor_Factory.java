/*
 * Builds LocalMediaInteractor objects from two providers that the constructor stores in final
 * fields. Nothing is resolved at construction; only get() asks each provider for a value and hands
 * both to the interactor constructor. Because Factory extends Provider,
 * LocalMediaRepository_Factory can serve as the repository provider here.
 */
package com.bravebex.upload.mediaselector.localmedia;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalMediaInteractor_Factory implements Factory<LocalMediaInteractor> {
  public final Provider<LocalMediaScreenInitialData> initialDataProvider;

  public final Provider<LocalMediaRepository> localMediaRepositoryProvider;

  public LocalMediaInteractor_Factory(
      Provider<LocalMediaScreenInitialData> initialDataProvider,
      Provider<LocalMediaRepository> localMediaRepositoryProvider) {
    // The providers are stored unchecked, so a null one fails only later, with a
    // NullPointerException inside get().
    this.initialDataProvider = initialDataProvider;
    this.localMediaRepositoryProvider = localMediaRepositoryProvider;
  }

  @Override
  public LocalMediaInteractor get() {
    // Each call asks both providers anew and returns a new interactor. Arguments are positional:
    // initial data first, then repository.
    return new LocalMediaInteractor(initialDataProvider.get(), localMediaRepositoryProvider.get());
  }

  public static LocalMediaInteractor_Factory create(
      Provider<LocalMediaScreenInitialData> initialDataProvider,
      Provider<LocalMediaRepository> localMediaRepositoryProvider) {
    return new LocalMediaInteractor_Factory(initialDataProvider, localMediaRepositoryProvider);
  }
}
