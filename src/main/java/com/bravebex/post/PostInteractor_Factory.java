/*
 * Builds a PostInteractor from four providers, one per constructor argument. The providers are
 * only stored here and are not asked for values until get() runs. Each get() queries every
 * provider again and returns a new interactor, so any sharing of one instance comes from the
 * caller wrapping this factory, as DaggerPostFeatureComponent does with DoubleCheck.
 */
package com.bravebex.post;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.repository.impl.SlideCommentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostInteractor_Factory implements Factory<PostInteractor> {
  public final Provider<PostRepository> postRepositoryProvider;

  public final Provider<PortbyApi> portbyApiProvider;

  public final Provider<SlideCommentsRepository> commentRepositoryProvider;

  public final Provider<PostScreenInitialData> initialDataProvider;

  public PostInteractor_Factory(Provider<PostRepository> postRepositoryProvider,
      Provider<PortbyApi> portbyApiProvider,
      Provider<SlideCommentsRepository> commentRepositoryProvider,
      Provider<PostScreenInitialData> initialDataProvider) {
    this.postRepositoryProvider = postRepositoryProvider;
    this.portbyApiProvider = portbyApiProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.initialDataProvider = initialDataProvider;
  }

  @Override
  public PostInteractor get() {
    // Arguments go in the PostInteractor constructor's order: post repository, API, comment
    // repository, initial data.
    return new PostInteractor(postRepositoryProvider.get(), portbyApiProvider.get(), commentRepositoryProvider.get(), initialDataProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get().
   */
  public static PostInteractor_Factory create(Provider<PostRepository> postRepositoryProvider,
      Provider<PortbyApi> portbyApiProvider,
      Provider<SlideCommentsRepository> commentRepositoryProvider,
      Provider<PostScreenInitialData> initialDataProvider) {
    return new PostInteractor_Factory(postRepositoryProvider, portbyApiProvider, commentRepositoryProvider, initialDataProvider);
  }
}
