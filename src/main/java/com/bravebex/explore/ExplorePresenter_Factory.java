/*
 * Builds an ExplorePresenter from two providers, fetching a navigator and an API instance on each
 * get call; the static create method only stores the providers and resolves nothing until get.
 */
package com.bravebex.explore;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.explore.di.ExploreFeatureExternalNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExplorePresenter_Factory implements Factory<ExplorePresenter> {
    public final Provider<ExploreFeatureExternalNavigator> externalNavigatorProvider;

    public final Provider<PortbyApi> portbyApiProvider;

    public ExplorePresenter_Factory(
            Provider<ExploreFeatureExternalNavigator> externalNavigatorProvider,
            Provider<PortbyApi> portbyApiProvider) {
        this.externalNavigatorProvider = externalNavigatorProvider;
        this.portbyApiProvider = portbyApiProvider;
    }

    @Override
    public ExplorePresenter get() {
        // Each call creates a new presenter; DaggerExploreFeatureComponent wraps this factory in
        // DoubleCheck so that it reuses one.
        return new ExplorePresenter(externalNavigatorProvider.get(), portbyApiProvider.get());
    }

    public static ExplorePresenter_Factory create(
            Provider<ExploreFeatureExternalNavigator> externalNavigatorProvider,
            Provider<PortbyApi> portbyApiProvider) {
        return new ExplorePresenter_Factory(externalNavigatorProvider, portbyApiProvider);
    }
}
