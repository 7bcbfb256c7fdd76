/*
 * Turns RepositoryModule.provideSlideCommentsRepository() into a Dagger Factory. get() forwards to
 * the static helper, which asks the module for the repository and rejects null. This class holds
 * only the module, so every get() produces whatever the module returns at that moment.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.SlideCommentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSlideCommentsRepositoryFactory
    implements Factory<SlideCommentsRepository> {
  public final RepositoryModule module;

  public RepositoryModule_ProvideSlideCommentsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SlideCommentsRepository get() {
    return provideSlideCommentsRepository(module);
  }

  public static RepositoryModule_ProvideSlideCommentsRepositoryFactory create(
      RepositoryModule module) {
      return new RepositoryModule_ProvideSlideCommentsRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module yields null; otherwise it
   * passes the module's object through as is.
   */
  public static SlideCommentsRepository provideSlideCommentsRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSlideCommentsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
