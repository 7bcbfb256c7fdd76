/*
 * Builds the AmplitudeTracker binding from the Application and an AmplitudeClient by delegating to
 * BaseAnalyticsModule.provideAmplitudeTracker. In the component, the client provider handed in is
 * the DoubleCheck-wrapped one, so every tracker built here shares that single client. The result
 * is null-checked before it is returned.
 */
package com.bravebex.analytics.di;

import android.app.Application;

import com.amplitude.api.AmplitudeClient;
import com.bravebex.analytics.network.AmplitudeTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseAnalyticsModule_ProvideAmplitudeTrackerFactory implements Factory<AmplitudeTracker> {
  public final BaseAnalyticsModule module;

  public final Provider<Application> appProvider;

  public final Provider<AmplitudeClient> amplitudeClientProvider;

  public BaseAnalyticsModule_ProvideAmplitudeTrackerFactory(BaseAnalyticsModule module,
      Provider<Application> appProvider, Provider<AmplitudeClient> amplitudeClientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.amplitudeClientProvider = amplitudeClientProvider;
  }

  @Override
  public AmplitudeTracker get() {
    // Calling amplitudeClientProvider.get here is what causes the client to be built if it has not
    // been built yet.
    return provideAmplitudeTracker(module, appProvider.get(), amplitudeClientProvider.get());
  }

  public static BaseAnalyticsModule_ProvideAmplitudeTrackerFactory create(
      BaseAnalyticsModule module, Provider<Application> appProvider,
      Provider<AmplitudeClient> amplitudeClientProvider) {
    return new BaseAnalyticsModule_ProvideAmplitudeTrackerFactory(module, appProvider, amplitudeClientProvider);
  }

  public static AmplitudeTracker provideAmplitudeTracker(BaseAnalyticsModule instance,
      Application app, AmplitudeClient amplitudeClient) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAmplitudeTracker(app, amplitudeClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
