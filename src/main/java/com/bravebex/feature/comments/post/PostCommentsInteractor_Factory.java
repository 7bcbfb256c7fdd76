/*
 * Creates a PostCommentsInteractor from three providers, resolving the initial data, API and
 * comments repository only when get is called; create just stores the providers.
 */
package com.bravebex.feature.comments.post;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.repository.impl.CommentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostCommentsInteractor_Factory implements Factory<PostCommentsInteractor> {
    public final Provider<PostCommentsInitialData> initialDataProvider;

    public final Provider<PortbyApi> portbyApiProvider;

    public final Provider<CommentsRepository> commentRepositoryProvider;

    public PostCommentsInteractor_Factory(
            Provider<PostCommentsInitialData> initialDataProvider,
            Provider<PortbyApi> portbyApiProvider,
            Provider<CommentsRepository> commentRepositoryProvider) {
        this.initialDataProvider = initialDataProvider;
        this.portbyApiProvider = portbyApiProvider;
        this.commentRepositoryProvider = commentRepositoryProvider;
    }

    @Override
    public PostCommentsInteractor get() {
        // Arguments are fetched in constructor order: initial data, API, then repository. Each get
        // builds a fresh interactor, and reuse is left to the DoubleCheck wrapper in
        // DaggerPostCommentsFeatureComponent.
        return new PostCommentsInteractor(
                initialDataProvider.get(),
                portbyApiProvider.get(),
                commentRepositoryProvider.get());
    }

    /**
     * Static entry used by the component; it keeps the given providers as they are, so a null
     * provider only fails at get.
     */
    public static PostCommentsInteractor_Factory create(
            Provider<PostCommentsInitialData> initialDataProvider,
            Provider<PortbyApi> portbyApiProvider,
            Provider<CommentsRepository> commentRepositoryProvider) {
        return new PostCommentsInteractor_Factory(
                initialDataProvider, portbyApiProvider, commentRepositoryProvider);
    }
}
