/*
 * Builds SlideCommentsInteractor objects from three providers: initial data, network API and
 * comments repository. Each get call reads every provider in that order and passes the values to a
 * new interactor. Any sharing of instances comes from the providers handed to create, not from
 * this class. create only forwards to the constructor and checks nothing, so a null provider shows
 * up only when get runs.
 */
package com.bravebex.feature.comments.slide;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.repository.impl.SlideCommentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlideCommentsInteractor_Factory implements Factory<SlideCommentsInteractor> {
    public final Provider<SlideCommentsInitialData> initialDataProvider;

    public final Provider<PortbyApi> portbyApiProvider;

    public final Provider<SlideCommentsRepository> commentRepositoryProvider;

    public SlideCommentsInteractor_Factory(Provider<SlideCommentsInitialData> initialDataProviderParam, Provider<PortbyApi> portbyApiProviderParam, Provider<SlideCommentsRepository> commentRepositoryProviderParam) {
        this.initialDataProvider = initialDataProviderParam;
        this.portbyApiProvider = portbyApiProviderParam;
        this.commentRepositoryProvider = commentRepositoryProviderParam;
    }

    @Override
    public SlideCommentsInteractor get() {
        // Builds a new interactor each call. Inside the slide comments component it sits behind
        // DoubleCheck, so it normally runs once per component.
        return new SlideCommentsInteractor(initialDataProvider.get(), portbyApiProvider.get(), commentRepositoryProvider.get());
    }

    public static SlideCommentsInteractor_Factory create(Provider<SlideCommentsInitialData> initialDataProviderParam, Provider<PortbyApi> portbyApiProviderParam, Provider<SlideCommentsRepository> commentRepositoryProviderParam) {
        return new SlideCommentsInteractor_Factory(initialDataProviderParam, portbyApiProviderParam, commentRepositoryProviderParam);
    }
}
