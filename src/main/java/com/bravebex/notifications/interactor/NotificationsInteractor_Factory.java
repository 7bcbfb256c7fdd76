/*
 * Builds a NotificationsInteractor from the screen's initial data, the API client and the
 * repository, each taken from its own provider on every get; no instance is kept, so
 * one-per-component behaviour depends on the caller wrapping it, as the feature component does
 * with DoubleCheck.
 */
package com.bravebex.notifications.interactor;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.notifications.NotificationsScreenInitialData;
import com.bravebex.repository.impl.NotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsInteractor_Factory implements Factory<NotificationsInteractor> {
    public final Provider<NotificationsScreenInitialData> initialDataProvider;
    public final Provider<PortbyApi> portbyApiProvider;
    public final Provider<NotificationsRepository> repositoryProvider;

    public NotificationsInteractor_Factory(Provider<NotificationsScreenInitialData> initialDataProvider, Provider<PortbyApi> portbyApiProvider, Provider<NotificationsRepository> repositoryProvider) {
        this.initialDataProvider = initialDataProvider;
        this.portbyApiProvider = portbyApiProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override // javax.inject.Provider
    public NotificationsInteractor get() {
        // Providers are asked in argument order: initial data, then API, then repository; a
        // failure in any stops construction before later providers are touched.
        return new NotificationsInteractor(this.initialDataProvider.get(), this.portbyApiProvider.get(), this.repositoryProvider.get());
    }

    public static NotificationsInteractor_Factory create(Provider<NotificationsScreenInitialData> initialDataProvider, Provider<PortbyApi> portbyApiProvider, Provider<NotificationsRepository> repositoryProvider) {
        return new NotificationsInteractor_Factory(initialDataProvider, portbyApiProvider, repositoryProvider);
    }
}
