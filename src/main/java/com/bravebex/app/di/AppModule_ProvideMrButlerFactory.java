/*
 * Supplies the MrButler made by AppModule.provideMrButler from a PermissionsActivityDelegate;
 * get() first pulls the delegate from handlerProvider, then passes it to the module through the
 * static helper, which rejects a null result.
 */
package com.bravebex.app.di;

import com.jetradar.permissions.MrButler;
import com.jetradar.permissions.PermissionsActivityDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMrButlerFactory implements Factory<MrButler> {
  public final AppModule module;

  /**
   * Source of the delegate handed to the module; in DaggerApplicationComponent this is the cached
   * permissions provider, so the delegate matches what the component's permissionsDelegate()
   * returns.
   */
  public final Provider<PermissionsActivityDelegate> handlerProvider;

  public AppModule_ProvideMrButlerFactory(AppModule module,
      Provider<PermissionsActivityDelegate> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MrButler get() {
    return provideMrButler(module, handlerProvider.get());
  }

  public static AppModule_ProvideMrButlerFactory create(AppModule module,
      Provider<PermissionsActivityDelegate> handlerProvider) {
    return new AppModule_ProvideMrButlerFactory(module, handlerProvider);
  }

  public static MrButler provideMrButler(AppModule instance,
      PermissionsActivityDelegate handler) {
    return Preconditions.checkNotNull(instance.provideMrButler(handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
