/*
 * Builds a NotificationsPresenter from two providers, drawing a navigator and an interactor on
 * every get call; it caches nothing itself, so any sharing comes from the providers passed in.
 */
package com.bravebex.notifications;

import com.bravebex.notifications.di.NotificationsFeatureExternalNavigator;
import com.bravebex.notifications.interactor.NotificationsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsPresenter_Factory implements Factory<NotificationsPresenter> {
    public final Provider<NotificationsFeatureExternalNavigator> externalNavigatorProvider;
    public final Provider<NotificationsInteractor> interactorProvider;

    public NotificationsPresenter_Factory(Provider<NotificationsFeatureExternalNavigator> externalNavigatorProvider, Provider<NotificationsInteractor> interactorProvider) {
        this.externalNavigatorProvider = externalNavigatorProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override // javax.inject.Provider
    public NotificationsPresenter get() {
        // Arguments are evaluated left to right, so the navigator provider is asked before the
        // interactor provider; each call returns a new presenter.
        return new NotificationsPresenter(this.externalNavigatorProvider.get(), this.interactorProvider.get());
    }

    /**
     * Same as calling the constructor; the providers are stored exactly as given.
     */
    public static NotificationsPresenter_Factory create(Provider<NotificationsFeatureExternalNavigator> externalNavigatorProvider, Provider<NotificationsInteractor> interactorProvider) {
        return new NotificationsPresenter_Factory(externalNavigatorProvider, interactorProvider);
    }
}
