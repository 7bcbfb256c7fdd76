/*
 * Turns RepositoryModule.provideUsersRepository() into a Dagger Factory. get() delegates to the
 * static helper, which calls the module and rejects null. This class stores only the module, so
 * each get() asks the module again.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.UsersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUsersRepositoryFactory
    implements Factory<UsersRepository> {
  public final RepositoryModule module;

  public RepositoryModule_ProvideUsersRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public UsersRepository get() {
    return provideUsersRepository(module);
  }

  public static RepositoryModule_ProvideUsersRepositoryFactory create(RepositoryModule module) {
      return new RepositoryModule_ProvideUsersRepositoryFactory(module);
  }

  /**
   * checkNotNull throws NullPointerException with this message when the module returns null, and
   * otherwise returns its result.
   */
  public static UsersRepository provideUsersRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUsersRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
