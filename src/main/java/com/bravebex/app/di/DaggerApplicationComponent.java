/*
 * Holds the application-wide object graph: the static factory() returns a builder whose create
 * checks its two arguments and constructs the component with a new AppModule. The constructor
 * stores the Application and BuildInfo, which their accessors return directly, then initialize
 * wires each module factory into a provider, wrapping it in DoubleCheck so every object is built
 * once, lazily, on first request and reused afterwards. The remaining accessor methods simply call
 * get() on those providers.
 */
package com.bravebex.app.di;

import android.app.Application;
import android.content.res.Resources;

import com.bravebex.navigation.AppRouter;
import com.bravebex.utils.BuildInfo;
import com.bravebex.utils.DeviceInfo;
import com.bravebex.utils.provider.StringProvider;
import com.jetradar.permissions.MrButler;
import com.jetradar.permissions.PermissionsActivityDelegate;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  public Provider<Application> applicationProvider;

  public Provider<String> appVersionProvider;

  public Provider<Integer> appVersionCodeProvider;

  public Provider<AppRouter> provideAppRouterProvider;

  public Provider<DeviceInfo> provideDeviceInfoProvider;

  public Provider<PermissionsActivityDelegate> providePermissionsHandlerProvider;

  public Provider<MrButler> provideMrButlerProvider;

  public Provider<Resources> provideResourcesProvider;

  public Provider<StringProvider> provideStringProvider;

  public final Application application;

  public final BuildInfo buildInfo;

  private DaggerApplicationComponent(AppModule appModule, Application applicationParam,
      BuildInfo buildInfoParam) {
    this.application = applicationParam;
    this.buildInfo = buildInfoParam;
    initialize(appModule, applicationParam, buildInfoParam);

  }

  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each create call captures the current value of the provider field it is given,
   * so applicationProvider, providePermissionsHandlerProvider and provideResourcesProvider must be
   * assigned before the factories that depend on them, or those factories would hold null.
   */
  public final void initialize(final AppModule appModule, final Application applicationParam,
      final BuildInfo buildInfoParam) {
    // InstanceFactory wraps the already-built Application; it needs no caching, so it is not put
    // in DoubleCheck.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.appVersionProvider = DoubleCheck.provider(AppModule_AppVersionFactory.create(appModule, applicationProvider));
    this.appVersionCodeProvider = DoubleCheck.provider(AppModule_AppVersionCodeFactory.create(appModule, applicationProvider));
    this.provideAppRouterProvider = DoubleCheck.provider(AppModule_ProvideAppRouterFactory.create(appModule));
    this.provideDeviceInfoProvider = DoubleCheck.provider(AppModule_ProvideDeviceInfoFactory.create(appModule, applicationProvider));
    this.providePermissionsHandlerProvider = DoubleCheck.provider(AppModule_ProvidePermissionsHandlerFactory.create(appModule));
    // Takes the DoubleCheck-wrapped delegate provider, so MrButler is built with the same delegate
    // instance that permissionsDelegate() returns.
    this.provideMrButlerProvider = DoubleCheck.provider(AppModule_ProvideMrButlerFactory.create(appModule, providePermissionsHandlerProvider));
    this.provideResourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(appModule, applicationProvider));
    this.provideStringProvider = DoubleCheck.provider(AppModule_ProvideStringProviderFactory.create(appModule, provideResourcesProvider));
  }

  @Override
  public String appVersion() {
    return appVersionProvider.get();
  }

  @Override
  public Application application() {
    return application;
  }

  @Override
  public AppRouter appRouter() {
    return provideAppRouterProvider.get();
  }

  @Override
  public BuildInfo buildInfo() {
    return buildInfo;
  }

  @Override
  public DeviceInfo deviceInfo() {
    return provideDeviceInfoProvider.get();
  }

  @Override
  public PermissionsActivityDelegate permissionsDelegate() {
    return providePermissionsHandlerProvider.get();
  }

  @Override
  public MrButler mrButler() {
    return provideMrButlerProvider.get();
  }

  @Override
  public StringProvider stringProvider() {
    return provideStringProvider.get();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Application application, BuildInfo buildInfo) {
      // Both arguments are required; a null one throws NullPointerException before any provider is
      // set up.
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(buildInfo);
      // A fresh AppModule per create call means each component keeps its own set of cached
      // instances.
      return new DaggerApplicationComponent(new AppModule(), application, buildInfo);
    }
  }
}
