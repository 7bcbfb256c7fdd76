/*
 * Supplies the PermissionsActivityDelegate that AppModule.providePermissionsHandler returns; the
 * static providePermissionsHandler lets it be obtained from a module without building a factory.
 */
package com.bravebex.app.di;

import com.jetradar.permissions.PermissionsActivityDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies, so only the module is held. Each get() asks it for the module's delegate.
 */
public final class AppModule_ProvidePermissionsHandlerFactory implements Factory<PermissionsActivityDelegate> {
  public final AppModule module;

  public AppModule_ProvidePermissionsHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PermissionsActivityDelegate get() {
    return providePermissionsHandler(module);
  }

  public static AppModule_ProvidePermissionsHandlerFactory create(AppModule module) {
    return new AppModule_ProvidePermissionsHandlerFactory(module);
  }

  /**
   * A null delegate from the module throws NullPointerException here, so a null never reaches
   * MrButler's factory or other consumers through this path.
   */
  public static PermissionsActivityDelegate providePermissionsHandler(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePermissionsHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
