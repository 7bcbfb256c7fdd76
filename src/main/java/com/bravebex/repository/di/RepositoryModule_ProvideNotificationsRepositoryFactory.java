/*
 * Turns RepositoryModule.provideNotificationsRepository() into a Dagger Factory. get() forwards to
 * the static helper, which asks the module for a repository and rejects null. Each get() calls the
 * module again, because this class keeps no cached instance.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideNotificationsRepositoryFactory
    implements Factory<NotificationsRepository> {
  public final RepositoryModule module;

  public RepositoryModule_ProvideNotificationsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public NotificationsRepository get() {
    return provideNotificationsRepository(module);
  }

  public static RepositoryModule_ProvideNotificationsRepositoryFactory create(
      RepositoryModule module) {
      return new RepositoryModule_ProvideNotificationsRepositoryFactory(module);
  }

  /**
   * A null from the module surfaces as a NullPointerException carrying this message, at the point
   * of the request rather than later.
   */
  public static NotificationsRepository provideNotificationsRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNotificationsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
