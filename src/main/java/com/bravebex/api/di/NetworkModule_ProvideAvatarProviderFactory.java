/*
 * Produces an AvatarProvider by passing a BuildInfo, fetched from its provider on every get, into
 * NetworkModule.provideAvatarProvider. create and the constructor only store references, and
 * nothing is built until get. The static provideAvatarProvider makes the actual module call and
 * accepts an already obtained BuildInfo; it throws NullPointerException if the module returns
 * null.
 */
package com.bravebex.api.di;

import com.bravebex.api.avatar.AvatarProvider;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideAvatarProviderFactory implements Factory<AvatarProvider> {
  public final NetworkModule module;

  public final Provider<BuildInfo> buildInfoProvider;

  public NetworkModule_ProvideAvatarProviderFactory(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public AvatarProvider get() {
    return provideAvatarProvider(module, buildInfoProvider.get());
  }

  public static NetworkModule_ProvideAvatarProviderFactory create(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider) {
    return new NetworkModule_ProvideAvatarProviderFactory(module, buildInfoProvider);
  }

  public static AvatarProvider provideAvatarProvider(NetworkModule instance,
      BuildInfo buildInfo) {
    return Preconditions.checkNotNull(instance.provideAvatarProvider(buildInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
