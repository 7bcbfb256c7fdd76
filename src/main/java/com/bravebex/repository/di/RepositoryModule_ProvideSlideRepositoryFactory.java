/*
 * Turns RepositoryModule.provideSlideRepository() into a Dagger Factory. get() calls the static
 * helper, which invokes the module and rejects a null result. No instance is kept here;
 * DaggerRepositoryComponent adds caching by wrapping this factory.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.SlideRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideSlideRepositoryFactory
    implements Factory<SlideRepository> {
  public final RepositoryModule module;

  public RepositoryModule_ProvideSlideRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public SlideRepository get() {
    return provideSlideRepository(module);
  }

  public static RepositoryModule_ProvideSlideRepositoryFactory create(RepositoryModule module) {
      return new RepositoryModule_ProvideSlideRepositoryFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying this message, never a null
   * return.
   */
  public static SlideRepository provideSlideRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSlideRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
