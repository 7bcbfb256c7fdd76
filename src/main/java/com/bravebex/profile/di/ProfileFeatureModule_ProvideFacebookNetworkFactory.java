/*
 * Adapts ProfileFeatureModule.provideFacebookNetwork() to the Factory interface. Each get() calls
 * the module again, and the result is only cached when this factory is wrapped, as in
 * DaggerProfileFeatureComponent.
 */
package com.bravebex.profile.di;

import com.jetradarmobile.sociallogin.facebook.FacebookNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileFeatureModule_ProvideFacebookNetworkFactory implements Factory<FacebookNetwork> {
  public final ProfileFeatureModule module;

  public ProfileFeatureModule_ProvideFacebookNetworkFactory(ProfileFeatureModule module) {
    this.module = module;
  }

  @Override
  public FacebookNetwork get() {
    return provideFacebookNetwork(module);
  }

  public static ProfileFeatureModule_ProvideFacebookNetworkFactory create(
      ProfileFeatureModule module) {
    return new ProfileFeatureModule_ProvideFacebookNetworkFactory(module);
  }

  public static FacebookNetwork provideFacebookNetwork(ProfileFeatureModule instance) {
    // A null return from the module throws here, so callers of get() never receive a null network.
    return Preconditions.checkNotNull(instance.provideFacebookNetwork(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
