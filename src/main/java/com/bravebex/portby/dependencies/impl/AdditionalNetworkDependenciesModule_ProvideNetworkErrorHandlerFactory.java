/*
 * Supplies a NetworkErrorHandler by taking an AppAnalytics from its provider on each get() call
 * and passing it to the module's provideNetworkErrorHandler method. The static helper holds the
 * null check, so it can also be called directly with a module and an analytics instance, without a
 * factory object.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.error.NetworkErrorHandler;
import com.bravebex.portby.analytics.app.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdditionalNetworkDependenciesModule_ProvideNetworkErrorHandlerFactory
    implements Factory<NetworkErrorHandler> {
  public final AdditionalNetworkDependenciesModule module;

  public final Provider<AppAnalytics> appAnalyticsProvider;

  public AdditionalNetworkDependenciesModule_ProvideNetworkErrorHandlerFactory(
      AdditionalNetworkDependenciesModule module, Provider<AppAnalytics> appAnalyticsProvider) {
    this.module = module;
    this.appAnalyticsProvider = appAnalyticsProvider;
  }

  /**
   * Builds a fresh handler on every call and caches nothing, so each call also asks the analytics
   * provider again.
   */
  @Override
  public NetworkErrorHandler get() {
    return provideNetworkErrorHandler(module, appAnalyticsProvider.get());
  }

  public static AdditionalNetworkDependenciesModule_ProvideNetworkErrorHandlerFactory create(
      AdditionalNetworkDependenciesModule module, Provider<AppAnalytics> appAnalyticsProvider) {
    return new AdditionalNetworkDependenciesModule_ProvideNetworkErrorHandlerFactory(module, appAnalyticsProvider);
  }

  public static NetworkErrorHandler provideNetworkErrorHandler(
      AdditionalNetworkDependenciesModule instance, AppAnalytics appAnalytics) {
    // A null result from the module throws NullPointerException with the message below instead of
    // reaching callers.
    return Preconditions.checkNotNull(
        instance.provideNetworkErrorHandler(appAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
