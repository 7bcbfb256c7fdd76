/*
 * Supplies the AmplitudeClient binding. It passes the Application and BuildInfo, taken from their
 * providers, to BaseAnalyticsModule.provideAmplitudeClient and rejects a null result. The
 * component wraps this factory in DoubleCheck, so the module method runs at most once per
 * component even though get calls it on every invocation.
 */
package com.bravebex.analytics.di;

import android.app.Application;

import com.amplitude.api.AmplitudeClient;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseAnalyticsModule_ProvideAmplitudeClientFactory implements Factory<AmplitudeClient> {
  public final BaseAnalyticsModule module;

  public final Provider<Application> appProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public BaseAnalyticsModule_ProvideAmplitudeClientFactory(BaseAnalyticsModule module,
      Provider<Application> appProvider, Provider<BuildInfo> buildInfoProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public AmplitudeClient get() {
    // Both providers are queried when get is called, not at construction, so their values are
    // resolved only when a client is actually requested.
    return provideAmplitudeClient(module, appProvider.get(), buildInfoProvider.get());
  }

  public static BaseAnalyticsModule_ProvideAmplitudeClientFactory create(
      BaseAnalyticsModule module, Provider<Application> appProvider,
      Provider<BuildInfo> buildInfoProvider) {
    return new BaseAnalyticsModule_ProvideAmplitudeClientFactory(module, appProvider, buildInfoProvider);
  }

  public static AmplitudeClient provideAmplitudeClient(BaseAnalyticsModule instance, Application app,
      BuildInfo buildInfo) {
    // If the module method returns null, this fails with a NullPointerException carrying this
    // message, so the null never reaches callers.
    return Preconditions.checkNotNull(instance.provideAmplitudeClient(app, buildInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
