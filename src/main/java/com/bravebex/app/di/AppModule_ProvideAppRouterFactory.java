/*
 * Supplies the AppRouter by calling AppModule.provideAppRouter through the static helper; it needs
 * no other dependency, so only the module is kept.
 */
package com.bravebex.app.di;

import com.bravebex.navigation.AppRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppRouterFactory implements Factory<AppRouter> {
  public final AppModule module;

  public AppModule_ProvideAppRouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppRouter get() {
    return provideAppRouter(module);
  }

  public static AppModule_ProvideAppRouterFactory create(AppModule module) {
    return new AppModule_ProvideAppRouterFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so callers
   * never receive a null router.
   */
  public static AppRouter provideAppRouter(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAppRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
