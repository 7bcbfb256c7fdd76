/*
 * Creates SearchHashtagsInteractor objects from a PostRepository and a PortbyApi, each pulled from
 * its own provider. The providers are stored at construction time but read only inside get(). A
 * dependency is therefore resolved when an interactor is built, not when the factory is made.
 */
package com.bravebex.search;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.repository.impl.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHashtagsInteractor_Factory implements Factory<SearchHashtagsInteractor> {
  public final Provider<PostRepository> postRepositoryProvider;

  public final Provider<PortbyApi> portbyApiProvider;

  public SearchHashtagsInteractor_Factory(
      Provider<PostRepository> postRepositoryProvider, Provider<PortbyApi> portbyApiProvider) {
    this.postRepositoryProvider = postRepositoryProvider;
    this.portbyApiProvider = portbyApiProvider;
  }

  @Override
  public SearchHashtagsInteractor get() {
    // Every call builds a new interactor. Single-instance behaviour relies on the caller wrapping
    // this factory, as DaggerSearchHashtagsFeatureComponent does with DoubleCheck.
    return new SearchHashtagsInteractor(postRepositoryProvider.get(), portbyApiProvider.get());
  }

  public static SearchHashtagsInteractor_Factory create(
      Provider<PostRepository> postRepositoryProvider, Provider<PortbyApi> portbyApiProvider) {
    return new SearchHashtagsInteractor_Factory(postRepositoryProvider, portbyApiProvider);
  }
}
