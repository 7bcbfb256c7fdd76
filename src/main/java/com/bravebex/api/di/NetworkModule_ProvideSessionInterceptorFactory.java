/*
 * Creates the SessionInterceptor by giving the AppPreferences from its provider to
 * NetworkModule.provideSessionInterceptor; get fetches the preferences and delegates to the static
 * method.
 */
package com.bravebex.api.di;

import com.bravebex.api.interceptor.SessionInterceptor;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideSessionInterceptorFactory implements Factory<SessionInterceptor> {
  public final NetworkModule module;

  public final Provider<AppPreferences> preferencesProvider;

  public NetworkModule_ProvideSessionInterceptorFactory(NetworkModule module,
      Provider<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionInterceptor get() {
    // Preferences are fetched per call. The component wraps this factory in DoubleCheck, so one
    // interceptor holds the preferences obtained on first use.
    return provideSessionInterceptor(module, preferencesProvider.get());
  }

  public static NetworkModule_ProvideSessionInterceptorFactory create(NetworkModule module,
      Provider<AppPreferences> preferencesProvider) {
    return new NetworkModule_ProvideSessionInterceptorFactory(module, preferencesProvider);
  }

  public static SessionInterceptor provideSessionInterceptor(NetworkModule instance,
      AppPreferences preferences) {
    // Throws NullPointerException with the message when the module returns no interceptor, keeping
    // null out of the PortbyApi factory that consumes it.
    return Preconditions.checkNotNull(instance.provideSessionInterceptor(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
