/*
 * Assembles the network object graph behind NetworkComponent from a NetworkModule and an outside
 * NetworkDependencies object. Builder.build supplies a default module and requires the
 * dependencies. The constructor stores them and runs initialize, which chains providers so each
 * module factory pulls its inputs from providers assigned before it. DoubleCheck wraps most
 * providers, so the cache, logging interceptor, default client, call adapter factory, session
 * interceptor, PortbyApi and AvatarProvider are each built at most once per component, on first
 * request. The OkHttpClient.Builder provider is unwrapped, and draftPreferences builds a new
 * DraftPreferencesImpl on every call.
 */
package com.bravebex.api.di;

import android.app.Application;

import com.bravebex.api.avatar.AvatarProvider;
import com.bravebex.api.error.NetworkErrorHandler;
import com.bravebex.api.interceptor.SessionInterceptor;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.api.preferences.DraftPreferencesImpl;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.utils.BuildInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNetworkComponent implements NetworkComponent {
  // Dependency-backed providers such as this one hold no value of their own; they ask
  // networkDependencies again on each get.
  public Provider<BuildInfo> buildInfoProvider;

  public Provider<Application> applicationProvider;

  public Provider<Cache> provideHttpCacheProvider;

  public Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  // Not memoized: each get asks the module for a fresh builder, so the default client and
  // PortbyApi each configure their own builder rather than one shared instance.
  public Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  public Provider<OkHttpClient> provideDefaultOkHttpClientProvider;

  public Provider<NetworkErrorHandler> errorHandlerProvider;

  public Provider<CallAdapter.Factory> provideCallAdapterFactoryProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<SessionInterceptor> provideSessionInterceptorProvider;

  public Provider<PortbyApi> providePortbyApiProvider;

  public Provider<AvatarProvider> provideAvatarProvider;

  // Kept so getDraftPreferencesImpl can read the application directly instead of going through
  // applicationProvider.
  public final NetworkDependencies networkDependencies;

  private DaggerNetworkComponent(NetworkModule networkModuleParam,
      NetworkDependencies networkDependenciesParam) {
    this.networkDependencies = networkDependenciesParam;
    initialize(networkModuleParam, networkDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Creates a new DraftPreferencesImpl per call from the current application, and throws
  // NullPointerException with the given message if the dependencies return null.
  public final DraftPreferencesImpl getDraftPreferencesImpl() {
    return new DraftPreferencesImpl(Preconditions.checkNotNull(networkDependencies.application(), "Cannot return null from a non-@Nullable component method"));
  }

  // Order matters because each provider must be assigned before the line that passes it on. The
  // cache and logging providers come before the client builder provider, and the client builder,
  // call adapter and session interceptor providers come before the PortbyApi provider. Reversing
  // any of these would hand null into a factory. Nothing is built here; each object is constructed
  // on its first get.
  public final void initialize(final NetworkModule networkModuleParam,
      final NetworkDependencies networkDependenciesParam) {
    this.buildInfoProvider = new BuildInfoProvider(networkDependenciesParam);
    this.applicationProvider = new ApplicationProvider(networkDependenciesParam);
    // DoubleCheck memoizes: the first get runs the module method, and later gets return that same
    // Cache.
    this.provideHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvideHttpCacheFactory.create(networkModuleParam, applicationProvider));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptorFactory.create(networkModuleParam, buildInfoProvider));
    this.provideOkHttpClientBuilderProvider = NetworkModule_ProvideOkHttpClientBuilderFactory.create(networkModuleParam, buildInfoProvider, provideHttpCacheProvider, provideHttpLoggingInterceptorProvider);
    this.provideDefaultOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideDefaultOkHttpClientFactory.create(networkModuleParam, provideOkHttpClientBuilderProvider));
    this.errorHandlerProvider = new ErrorHandlerProvider(networkDependenciesParam);
    this.provideCallAdapterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideCallAdapterFactoryFactory.create(networkModuleParam, errorHandlerProvider));
    this.appPreferencesProvider = new AppPreferencesProvider(networkDependenciesParam);
    this.provideSessionInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideSessionInterceptorFactory.create(networkModuleParam, appPreferencesProvider));
    this.providePortbyApiProvider = DoubleCheck.provider(NetworkModule_ProvidePortbyApiFactory.create(networkModuleParam, buildInfoProvider, provideOkHttpClientBuilderProvider, provideCallAdapterFactoryProvider, provideSessionInterceptorProvider, appPreferencesProvider));
    this.provideAvatarProvider = DoubleCheck.provider(NetworkModule_ProvideAvatarProviderFactory.create(networkModuleParam, buildInfoProvider));
  }

  @Override
  public OkHttpClient defaultOkHttpClient() {
    return provideDefaultOkHttpClientProvider.get();
  }

  @Override
  public PortbyApi portbyApi() {
    return providePortbyApiProvider.get();
  }

  @Override
  public AvatarProvider avatarProvider() {
    return provideAvatarProvider.get();
  }

  @Override
  public DraftPreferences draftPreferences() {
    // Unscoped: two calls return two distinct DraftPreferencesImpl objects.
    return getDraftPreferencesImpl();
  }

  // Collects the two inputs. Only networkDependencies has a setter, so networkModule stays null
  // until build supplies a default.
  public static final class Builder {
    public NetworkModule networkModule;

    public NetworkDependencies networkDependencies;

    private Builder() {
    }

    public Builder networkDependencies(NetworkDependencies networkDependencies) {
      // Rejects null immediately with NullPointerException rather than failing later in build.
      this.networkDependencies = Preconditions.checkNotNull(networkDependencies);
      return this;
    }

    public NetworkComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Throws IllegalStateException naming NetworkDependencies if the setter was never called.
      Preconditions.checkBuilderRequirement(networkDependencies, NetworkDependencies.class);
      return new DaggerNetworkComponent(networkModule, networkDependencies);
    }
  }

  // Adapts a NetworkDependencies accessor to Provider. The three classes below follow the same
  // pattern for the application, the error handler and the app preferences.
  private static class BuildInfoProvider implements Provider<BuildInfo> {
    public final NetworkDependencies networkDependencies;

    public BuildInfoProvider(NetworkDependencies networkDependencies) {
      this.networkDependencies = networkDependencies;
    }

    @Override
    public BuildInfo get() {
      // A null from buildInfo() surfaces here as NullPointerException, so it never flows into
      // module methods.
      return Preconditions.checkNotNull(networkDependencies.buildInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    public final NetworkDependencies networkDependencies;

    public ApplicationProvider(NetworkDependencies networkDependencies) {
      this.networkDependencies = networkDependencies;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(networkDependencies.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<NetworkErrorHandler> {
    public final NetworkDependencies networkDependencies;

    public ErrorHandlerProvider(NetworkDependencies networkDependencies) {
      this.networkDependencies = networkDependencies;
    }

    @Override
    public NetworkErrorHandler get() {
      return Preconditions.checkNotNull(networkDependencies.errorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppPreferencesProvider implements Provider<AppPreferences> {
    public final NetworkDependencies networkDependencies;

    public AppPreferencesProvider(NetworkDependencies networkDependencies) {
      this.networkDependencies = networkDependencies;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNull(networkDependencies.appPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
