/*
 * Supplies the Retrofit CallAdapter.Factory by handing the NetworkErrorHandler from its provider
 * to NetworkModule.provideCallAdapterFactory; the static method does the call and the null check.
 */
package com.bravebex.api.di;

import com.bravebex.api.error.NetworkErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.CallAdapter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideCallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  public final NetworkModule module;

  public final Provider<NetworkErrorHandler> errorHandlerProvider;

  public NetworkModule_ProvideCallAdapterFactoryFactory(NetworkModule module,
      Provider<NetworkErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CallAdapter.Factory get() {
    // Fetches the handler on every call; the component wraps this factory in DoubleCheck, so in
    // practice it runs once.
    return provideCallAdapterFactory(module, errorHandlerProvider.get());
  }

  public static NetworkModule_ProvideCallAdapterFactoryFactory create(NetworkModule module,
      Provider<NetworkErrorHandler> errorHandlerProvider) {
    return new NetworkModule_ProvideCallAdapterFactoryFactory(module, errorHandlerProvider);
  }

  public static CallAdapter.Factory provideCallAdapterFactory(NetworkModule instance,
      NetworkErrorHandler errorHandler) {
    // A null from the module becomes a NullPointerException with this message, so callers never
    // receive a null adapter factory.
    return Preconditions.checkNotNull(instance.provideCallAdapterFactory(errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
