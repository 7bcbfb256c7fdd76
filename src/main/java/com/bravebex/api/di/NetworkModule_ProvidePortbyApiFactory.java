/*
 * Builds PortbyApi by collecting five inputs (build info, an OkHttpClient builder, the call
 * adapter factory, the session interceptor and app preferences) and passing them to
 * NetworkModule.providePortbyApi. The constructor and create only store the providers. get fetches
 * every input and delegates to the static method, which throws NullPointerException if the module
 * returns null.
 */
package com.bravebex.api.di;

import com.bravebex.api.interceptor.SessionInterceptor;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidePortbyApiFactory implements Factory<PortbyApi> {
  public final NetworkModule module;

  public final Provider<BuildInfo> buildInfoProvider;

  // In the component this receives the unscoped builder provider, so the builder used for the API
  // is separate from the one behind the default client.
  public final Provider<OkHttpClient.Builder> clientBuilderProvider;

  public final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  public final Provider<SessionInterceptor> sessionInterceptorProvider;

  // AppPreferences reaches the module both directly and through the session interceptor, which the
  // component builds from the same preferences provider.
  public final Provider<AppPreferences> appPreferencesProvider;

  public NetworkModule_ProvidePortbyApiFactory(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<SessionInterceptor> sessionInterceptorProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.clientBuilderProvider = clientBuilderProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PortbyApi get() {
    // Calls the providers in parameter order and queries each on every call. This factory caches
    // nothing; the single PortbyApi instance comes from DoubleCheck in the component.
    return providePortbyApi(module, buildInfoProvider.get(), clientBuilderProvider.get(), callAdapterFactoryProvider.get(), sessionInterceptorProvider.get(), appPreferencesProvider.get());
  }

  public static NetworkModule_ProvidePortbyApiFactory create(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider, Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<SessionInterceptor> sessionInterceptorProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new NetworkModule_ProvidePortbyApiFactory(module, buildInfoProvider, clientBuilderProvider, callAdapterFactoryProvider, sessionInterceptorProvider, appPreferencesProvider);
  }

  public static PortbyApi providePortbyApi(NetworkModule instance, BuildInfo buildInfo,
      OkHttpClient.Builder clientBuilder, CallAdapter.Factory callAdapterFactory,
      SessionInterceptor sessionInterceptor, AppPreferences appPreferences) {
    // Null results are rejected with NullPointerException, so component callers of portbyApi()
    // never see null.
    return Preconditions.checkNotNull(instance.providePortbyApi(buildInfo, clientBuilder, callAdapterFactory, sessionInterceptor, appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
