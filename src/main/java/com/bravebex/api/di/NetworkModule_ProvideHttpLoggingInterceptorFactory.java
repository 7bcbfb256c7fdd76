/*
 * Builds the HttpLoggingInterceptor from BuildInfo through
 * NetworkModule.provideHttpLoggingInterceptor. get reads BuildInfo anew on each call and delegates
 * to the static method, which rejects a null result with NullPointerException.
 */
package com.bravebex.api.di;

import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public final NetworkModule module;

  public final Provider<BuildInfo> buildInfoProvider;

  public NetworkModule_ProvideHttpLoggingInterceptorFactory(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // The component wraps this factory in DoubleCheck, so the interceptor is created once and the
    // same object is passed to every client builder.
    return provideHttpLoggingInterceptor(module, buildInfoProvider.get());
  }

  public static NetworkModule_ProvideHttpLoggingInterceptorFactory create(NetworkModule module,
      Provider<BuildInfo> buildInfoProvider) {
    return new NetworkModule_ProvideHttpLoggingInterceptorFactory(module, buildInfoProvider);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule instance,
      BuildInfo buildInfo) {
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor(buildInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
