/*
 * Builds FeedPresenter objects from providers of the feed interactor, build info, the screen's
 * initial data and the external navigator. get reads them in that order and passes the values
 * straight to a new presenter. create only forwards to the constructor and performs no null
 * checks. A missing provider therefore fails with NullPointerException when get runs, not when the
 * factory is made.
 */
package com.bravebex.feed;

import com.bravebex.feed.di.FeedFeatureExternalNavigator;
import com.bravebex.utils.BuildInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedPresenter_Factory implements Factory<FeedPresenter> {
    public final Provider<FeedInteractor> interactorProvider;

    public final Provider<BuildInfo> buildInfoProvider;

    public final Provider<FeedScreenInitialData> initialDataProvider;

    public final Provider<FeedFeatureExternalNavigator> externalNavigatorProvider;

    public FeedPresenter_Factory(Provider<FeedInteractor> interactorProviderParam, Provider<BuildInfo> buildInfoProviderParam, Provider<FeedScreenInitialData> initialDataProviderParam, Provider<FeedFeatureExternalNavigator> externalNavigatorProviderParam) {
        this.interactorProvider = interactorProviderParam;
        this.buildInfoProvider = buildInfoProviderParam;
        this.initialDataProvider = initialDataProviderParam;
        this.externalNavigatorProvider = externalNavigatorProviderParam;
    }

    @Override
    public FeedPresenter get() {
        // Each call yields a new presenter and calls get on all four providers. If the interactor
        // provider is not memoized, each presenter also receives its own new interactor.
        return new FeedPresenter(interactorProvider.get(), buildInfoProvider.get(), initialDataProvider.get(), externalNavigatorProvider.get());
    }

    public static FeedPresenter_Factory create(Provider<FeedInteractor> interactorProviderParam, Provider<BuildInfo> buildInfoProviderParam, Provider<FeedScreenInitialData> initialDataProviderParam, Provider<FeedFeatureExternalNavigator> externalNavigatorProviderParam) {
        return new FeedPresenter_Factory(interactorProviderParam, buildInfoProviderParam, initialDataProviderParam, externalNavigatorProviderParam);
    }
}
