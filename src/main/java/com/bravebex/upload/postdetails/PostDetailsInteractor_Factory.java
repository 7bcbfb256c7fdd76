/*
 * Builds PostDetailsInteractor objects from a PortbyApi provider and an OkHttp client provider
 * stored in final fields. The constructor only keeps them; get() resolves both and passes them to
 * the interactor. Because Factory extends Provider, this factory can be the interactor provider of
 * PostDetailsPresenter_Factory.
 */
package com.bravebex.upload.postdetails;

import com.bravebex.api.network.PortbyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PostDetailsInteractor_Factory implements Factory<PostDetailsInteractor> {
  public final Provider<PortbyApi> portbyApiProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public PostDetailsInteractor_Factory(Provider<PortbyApi> portbyApiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.portbyApiProvider = portbyApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PostDetailsInteractor get() {
    // Each call resolves both providers and returns a new interactor, API first, HTTP client
    // second.
    return new PostDetailsInteractor(portbyApiProvider.get(), okHttpClientProvider.get());
  }

  public static PostDetailsInteractor_Factory create(Provider<PortbyApi> portbyApiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PostDetailsInteractor_Factory(portbyApiProvider, okHttpClientProvider);
  }
}
