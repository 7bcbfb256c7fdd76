/*
 * Builds FeedInteractor objects from providers of the feed screen's initial data, the network API
 * and the post repository. Each get call reads all three providers in that order and constructs a
 * new interactor. Whether instances are shared depends on the providers passed to create or the
 * constructor. create does no null checks.
 */
package com.bravebex.feed;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.repository.impl.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedInteractor_Factory implements Factory<FeedInteractor> {
    public final Provider<FeedScreenInitialData> initialDataProvider;

    public final Provider<PortbyApi> portbyApiProvider;

    public final Provider<PostRepository> postRepositoryProvider;

    public FeedInteractor_Factory(Provider<FeedScreenInitialData> initialDataProviderParam, Provider<PortbyApi> portbyApiProviderParam, Provider<PostRepository> postRepositoryProviderParam) {
        this.initialDataProvider = initialDataProviderParam;
        this.portbyApiProvider = portbyApiProviderParam;
        this.postRepositoryProvider = postRepositoryProviderParam;
    }

    @Override
    public FeedInteractor get() {
        // Nothing is cached here, so two get calls give two interactors unless the caller wraps
        // this factory in a memoizing provider.
        return new FeedInteractor(initialDataProvider.get(), portbyApiProvider.get(), postRepositoryProvider.get());
    }

    public static FeedInteractor_Factory create(Provider<FeedScreenInitialData> initialDataProviderParam, Provider<PortbyApi> portbyApiProviderParam, Provider<PostRepository> postRepositoryProviderParam) {
        return new FeedInteractor_Factory(initialDataProviderParam, portbyApiProviderParam, postRepositoryProviderParam);
    }
}
