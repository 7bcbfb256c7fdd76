/*
 * Turns RepositoryModule.providePostRepository() into a Dagger Factory. get() delegates to the
 * static helper, which calls the module and rejects null. Nothing is cached here, so each get()
 * asks the module anew.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.PostRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidePostRepositoryFactory
    implements Factory<PostRepository> {
  public final RepositoryModule module;

  public RepositoryModule_ProvidePostRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PostRepository get() {
    return providePostRepository(module);
  }

  public static RepositoryModule_ProvidePostRepositoryFactory create(RepositoryModule module) {
      return new RepositoryModule_ProvidePostRepositoryFactory(module);
  }

  /**
   * checkNotNull returns the module's result unchanged, or throws NullPointerException with the
   * message when it is null.
   */
  public static PostRepository providePostRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.providePostRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
