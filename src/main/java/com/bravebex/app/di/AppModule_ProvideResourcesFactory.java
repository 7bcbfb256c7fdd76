/*
 * Supplies Android Resources from AppModule.provideResources given the Application; get() fetches
 * the Application from its provider on each call and passes both to the static helper, which
 * rejects a null result. In the component its output feeds the string provider factory.
 */
package com.bravebex.app.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AppModule_ProvideResourcesFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(module, applicationProvider.get());
  }

  public static AppModule_ProvideResourcesFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideResourcesFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null.
   */
  public static Resources provideResources(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideResources(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
