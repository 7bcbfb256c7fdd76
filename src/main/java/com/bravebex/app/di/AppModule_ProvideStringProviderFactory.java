/*
 * Supplies a StringProvider that AppModule.provideStringProvider builds from Resources; it depends
 * on Resources rather than the Application, so get() pulls them through resourcesProvider and
 * hands them on with the module.
 */
package com.bravebex.app.di;

import android.content.res.Resources;

import com.bravebex.utils.provider.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStringProviderFactory implements Factory<StringProvider> {
  public final AppModule module;

  /**
   * In DaggerApplicationComponent this is the cached Resources provider, so the Resources are
   * resolved at most once and shared.
   */
  public final Provider<Resources> resourcesProvider;

  public AppModule_ProvideStringProviderFactory(AppModule module,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StringProvider get() {
    return provideStringProvider(module, resourcesProvider.get());
  }

  public static AppModule_ProvideStringProviderFactory create(AppModule module,
      Provider<Resources> resourcesProvider) {
    return new AppModule_ProvideStringProviderFactory(module, resourcesProvider);
  }

  /**
   * Null from the module becomes a NullPointerException.
   */
  public static StringProvider provideStringProvider(AppModule instance, Resources resources) {
    return Preconditions.checkNotNull(instance.provideStringProvider(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
