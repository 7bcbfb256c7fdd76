package com.bravebex.portby.dependencies.impl;

import com.bravebex.api.error.NetworkErrorHandler;
import com.bravebex.portby.analytics.app.AppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdditionalNetworkDependenciesModule_ProvideNetworkErrorHandlerFactory
    implements Factory<NetworkErrorHandler> {
  /**
   * Forwards to the module method and throws NullPointerException with this message if it returns
   * null, so injection never receives a null handler.
   */
  public static NetworkErrorHandler provideNetworkErrorHandler(
      AdditionalNetworkDependenciesModule instance, AppAnalytics appAnalytics) {
    return Preconditions.checkNotNull(
        instance.provideNetworkErrorHandler(appAnalytics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
