/*
 * Supplies an OkHttpClient.Builder by gathering build info, the HTTP cache and the logging
 * interceptor from three providers and passing them to NetworkModule.provideOkHttpClientBuilder.
 * The component uses this factory twice, for the default client and for PortbyApi, and leaves it
 * unmemoized.
 */
package com.bravebex.api.di;

import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  public final NetworkModule module;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<Cache> cacheProvider;

  public final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientBuilderFactory(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Pulls all three inputs on each call, in the order build info, cache, logging interceptor,
    // matching the static method. Every call yields a new builder, but in the component the cache
    // and interceptor come from memoized providers, so they are the same objects each time.
    return provideOkHttpClientBuilder(module, buildInfoProvider.get(), cacheProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientBuilderFactory create(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientBuilderFactory(module, buildInfoProvider, cacheProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkModule instance, BuildInfo buildInfo,
      Cache cache, HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null builder from the module becomes a NullPointerException here instead of breaking the
    // client or API that would use it.
    return Preconditions.checkNotNull(instance.provideOkHttpClientBuilder(buildInfo, cache, httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
