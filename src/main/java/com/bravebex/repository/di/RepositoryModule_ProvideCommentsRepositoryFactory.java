/*
 * Turns RepositoryModule.provideCommentsRepository() into a Dagger Factory. get() forwards to the
 * static helper, which calls the module and rejects a null result. No result is cached here; reuse
 * comes from the DoubleCheck wrapper in DaggerRepositoryComponent.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.CommentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideCommentsRepositoryFactory
    implements Factory<CommentsRepository> {
  public final RepositoryModule module;

  public RepositoryModule_ProvideCommentsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public CommentsRepository get() {
    return provideCommentsRepository(module);
  }

  public static RepositoryModule_ProvideCommentsRepositoryFactory create(RepositoryModule module) {
      return new RepositoryModule_ProvideCommentsRepositoryFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message when the module
   * returns null, instead of passing null to callers.
   */
  public static CommentsRepository provideCommentsRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCommentsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
