/*
 * Creates a PostCommentsPresenter from four providers for the application, external navigator,
 * interactor and initial data, resolving them only on get; create stores the providers without
 * calling them.
 */
package com.bravebex.feature.comments.post;

import android.app.Application;

import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostCommentsPresenter_Factory implements Factory<PostCommentsPresenter> {
    /**
     * Typed as Application although it fills the presenter's context slot; the component supplies
     * it from the dependencies' application() accessor.
     */
    public final Provider<Application> contextProvider;

    public final Provider<CommentsFeatureExternalNavigator> externalNavigatorProvider;

    public final Provider<PostCommentsInteractor> interactorProvider;

    public final Provider<PostCommentsInitialData> initialDataProvider;

    public PostCommentsPresenter_Factory(
            Provider<Application> contextProvider,
            Provider<CommentsFeatureExternalNavigator> externalNavigatorProvider,
            Provider<PostCommentsInteractor> interactorProvider,
            Provider<PostCommentsInitialData> initialDataProvider) {
        this.contextProvider = contextProvider;
        this.externalNavigatorProvider = externalNavigatorProvider;
        this.interactorProvider = interactorProvider;
        this.initialDataProvider = initialDataProvider;
    }

    @Override
    public PostCommentsPresenter get() {
        // Each get builds a new presenter and calls all four providers. The interactor provider
        // given by the component is memoized, so presenters from one component would share an
        // interactor.
        return new PostCommentsPresenter(
                contextProvider.get(),
                externalNavigatorProvider.get(),
                interactorProvider.get(),
                initialDataProvider.get());
    }

    public static PostCommentsPresenter_Factory create(
            Provider<Application> contextProvider,
            Provider<CommentsFeatureExternalNavigator> externalNavigatorProvider,
            Provider<PostCommentsInteractor> interactorProvider,
            Provider<PostCommentsInitialData> initialDataProvider) {
        return new PostCommentsPresenter_Factory(
                contextProvider, externalNavigatorProvider, interactorProvider, initialDataProvider);
    }
}
