/*
 * Builds SlideCommentsPresenter objects from four providers: application, initial data, external
 * navigator and interactor. get reads each provider in that order and hands the results to a new
 * presenter. create is a static shortcut for the constructor and checks nothing, so a null
 * provider surfaces only as a NullPointerException when get runs. Whether presenters or their
 * interactors are shared depends entirely on the providers passed in.
 */
package com.bravebex.feature.comments.slide;

import android.app.Application;

import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlideCommentsPresenter_Factory implements Factory<SlideCommentsPresenter> {
    public final Provider<Application> contextProvider;

    public final Provider<SlideCommentsInitialData> initialDataProvider;

    public final Provider<CommentsFeatureExternalNavigator> externalNavigatorProvider;

    public final Provider<SlideCommentsInteractor> interactorProvider;

    public SlideCommentsPresenter_Factory(Provider<Application> contextProviderParam, Provider<SlideCommentsInitialData> initialDataProviderParam, Provider<CommentsFeatureExternalNavigator> externalNavigatorProviderParam, Provider<SlideCommentsInteractor> interactorProviderParam) {
        this.contextProvider = contextProviderParam;
        this.initialDataProvider = initialDataProviderParam;
        this.externalNavigatorProvider = externalNavigatorProviderParam;
        this.interactorProvider = interactorProviderParam;
    }

    @Override
    public SlideCommentsPresenter get() {
        // Each call builds a new presenter. The interactor argument comes from interactorProvider,
        // which in the slide comments component is memoized, so every presenter built there gets
        // the same interactor.
        return new SlideCommentsPresenter(contextProvider.get(), initialDataProvider.get(), externalNavigatorProvider.get(), interactorProvider.get());
    }

    public static SlideCommentsPresenter_Factory create(Provider<Application> contextProviderParam, Provider<SlideCommentsInitialData> initialDataProviderParam, Provider<CommentsFeatureExternalNavigator> externalNavigatorProviderParam, Provider<SlideCommentsInteractor> interactorProviderParam) {
        return new SlideCommentsPresenter_Factory(contextProviderParam, initialDataProviderParam, externalNavigatorProviderParam, interactorProviderParam);
    }
}
