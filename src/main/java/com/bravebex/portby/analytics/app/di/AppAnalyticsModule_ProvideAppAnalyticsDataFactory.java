/*
 * Supplies the AppAnalyticsData object by delegating to
 * AppAnalyticsModule.provideAppAnalyticsData(). A null result is rejected with a
 * NullPointerException carrying the given message, and nothing is cached, so each get() asks the
 * module again.
 */
package com.bravebex.portby.analytics.app.di;

import com.bravebex.portby.analytics.app.AppAnalyticsData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppAnalyticsModule_ProvideAppAnalyticsDataFactory
    implements Factory<AppAnalyticsData> {
  public final AppAnalyticsModule module;

  public AppAnalyticsModule_ProvideAppAnalyticsDataFactory(AppAnalyticsModule module) {
    this.module = module;
  }

  @Override
  public AppAnalyticsData get() {
    return provideAppAnalyticsData(module);
  }

  public static AppAnalyticsModule_ProvideAppAnalyticsDataFactory create(
      AppAnalyticsModule module) {
    return new AppAnalyticsModule_ProvideAppAnalyticsDataFactory(module);
  }

  /**
   * Static, so a caller holding a module can get the value without building a factory.
   */
  public static AppAnalyticsData provideAppAnalyticsData(AppAnalyticsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppAnalyticsData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
