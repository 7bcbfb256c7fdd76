/*
 * Exposes AuthFeatureModule.provideFacebookNetwork() as a Dagger Factory, calling the module
 * method on each get() and rejecting a null result.
 */
package com.bravebex.auth.di;

import com.jetradarmobile.sociallogin.facebook.FacebookNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthFeatureModule_ProvideFacebookNetworkFactory
    implements Factory<FacebookNetwork> {
  public final AuthFeatureModule module;

  public AuthFeatureModule_ProvideFacebookNetworkFactory(AuthFeatureModule module) {
    this.module = module;
  }

  @Override
  public FacebookNetwork get() {
    return provideFacebookNetwork(module);
  }

  public static AuthFeatureModule_ProvideFacebookNetworkFactory create(AuthFeatureModule module) {
    return new AuthFeatureModule_ProvideFacebookNetworkFactory(module);
  }

  /**
   * Static so callers can reach the module method without a factory instance; a null from the
   * module throws NullPointerException with the given message instead of passing null on.
   */
  public static FacebookNetwork provideFacebookNetwork(AuthFeatureModule module) {
    return Preconditions.checkNotNull(
        module.provideFacebookNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
