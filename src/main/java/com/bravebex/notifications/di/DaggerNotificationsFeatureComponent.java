/*
 * Wires the notifications feature: a Factory checks its two arguments and builds the component,
 * whose initialize turns the external dependencies and the screen's initial data into a chain of
 * providers ending at the presenter. The navigator, API and repository are pulled from
 * NotificationsFeatureDependencies through small adapter providers that reject null results. The
 * interactor and presenter providers are wrapped in DoubleCheck, so each component creates at most
 * one of each and presenter() keeps returning the same instance.
 */
package com.bravebex.notifications.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.notifications.NotificationsPresenter;
import com.bravebex.notifications.NotificationsPresenter_Factory;
import com.bravebex.notifications.NotificationsScreenInitialData;
import com.bravebex.notifications.interactor.NotificationsInteractor;
import com.bravebex.notifications.interactor.NotificationsInteractor_Factory;
import com.bravebex.repository.impl.NotificationsRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationsFeatureComponent implements NotificationsFeatureComponent {
    public Provider<NotificationsScreenInitialData> dataProvider;
    public Provider<NotificationsFeatureExternalNavigator> externalNavigatorProvider;
    public Provider<NotificationsInteractor> notificationsInteractorProvider;
    public Provider<NotificationsPresenter> notificationsPresenterProvider;
    public Provider<PortbyApi> portbyApiProvider;
    public Provider<NotificationsRepository> repositoryProvider;

    /**
     * Private, so construction goes through factory(), which null-checks both arguments first.
     */
    private DaggerNotificationsFeatureComponent(NotificationsFeatureDependencies notificationsFeatureDependencies, NotificationsScreenInitialData notificationsScreenInitialData) {
        initialize(notificationsFeatureDependencies, notificationsScreenInitialData);
    }

    public static NotificationsFeatureComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements NotificationsFeatureComponent.Factory {
        private Factory() {
        }

        @Override // com.bravebex.notifications.di.NotificationsFeatureComponent.Factory
        public NotificationsFeatureComponent create(NotificationsFeatureDependencies dependencies, NotificationsScreenInitialData data) {
            // Preconditions.checkNotNull throws NullPointerException here, before any provider is
            // built, so a null argument fails at creation rather than on the first presenter()
            // call.
            Preconditions.checkNotNull(dependencies);
            Preconditions.checkNotNull(data);
            return new DaggerNotificationsFeatureComponent(dependencies, data);
        }
    }

    /**
     * Order matters: each create call captures the current field values, so the adapter and data
     * providers must be assigned before the interactor factory, and the interactor provider before
     * the presenter factory; swapping them would pass a null provider in, failing when get runs.
     */
    public final void initialize(final NotificationsFeatureDependencies notificationsFeatureDependencies, NotificationsScreenInitialData notificationsScreenInitialData) {
        this.externalNavigatorProvider = new com_bravebex_notifications_di_NotificationsFeatureDependencies_externalNavigator(notificationsFeatureDependencies);
        // InstanceFactory returns this exact object on every get.
        this.dataProvider = InstanceFactory.create(notificationsScreenInitialData);
        this.portbyApiProvider = new com_bravebex_notifications_di_NotificationsFeatureDependencies_portbyApi(notificationsFeatureDependencies);
        this.repositoryProvider = new com_bravebex_notifications_di_NotificationsFeatureDependencies_repository(notificationsFeatureDependencies);
        this.notificationsInteractorProvider = DoubleCheck.provider(NotificationsInteractor_Factory.create(this.dataProvider, this.portbyApiProvider, this.repositoryProvider));
        // Trace of the first presenter(): the DoubleCheck calls the presenter factory, which asks
        // the navigator adapter (one externalNavigator() call) and the interactor DoubleCheck,
        // which builds the interactor from the initial data, portbyApi() and repository(); a
        // second presenter() returns the cached presenter with no further dependency calls.
        this.notificationsPresenterProvider = DoubleCheck.provider(NotificationsPresenter_Factory.create(this.externalNavigatorProvider, this.notificationsInteractorProvider));
    }

    @Override // com.bravebex.notifications.di.NotificationsFeatureComponent
    public NotificationsPresenter presenter() {
        return this.notificationsPresenterProvider.get();
    }

    /**
     * Each of the three adapters calls its dependencies method on every get without caching; here
     * they are reached only through the DoubleCheck-wrapped factories, so each is called at most
     * once per component.
     */
    private static class com_bravebex_notifications_di_NotificationsFeatureDependencies_externalNavigator implements Provider<NotificationsFeatureExternalNavigator> {
        public final NotificationsFeatureDependencies notificationsFeatureDependencies;

        public com_bravebex_notifications_di_NotificationsFeatureDependencies_externalNavigator(NotificationsFeatureDependencies notificationsFeatureDependencies) {
            this.notificationsFeatureDependencies = notificationsFeatureDependencies;
        }

        @Override // javax.inject.Provider
        public NotificationsFeatureExternalNavigator get() {
            NotificationsFeatureExternalNavigator result = this.notificationsFeatureDependencies.externalNavigator();
            // A null from the dependencies becomes a NullPointerException with this message at the
            // moment the presenter is first built.
            Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    private static class com_bravebex_notifications_di_NotificationsFeatureDependencies_portbyApi implements Provider<PortbyApi> {
        public final NotificationsFeatureDependencies notificationsFeatureDependencies;

        public com_bravebex_notifications_di_NotificationsFeatureDependencies_portbyApi(NotificationsFeatureDependencies notificationsFeatureDependencies) {
            this.notificationsFeatureDependencies = notificationsFeatureDependencies;
        }

        @Override // javax.inject.Provider
        public PortbyApi get() {
            PortbyApi result = this.notificationsFeatureDependencies.portbyApi();
            Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    private static class com_bravebex_notifications_di_NotificationsFeatureDependencies_repository implements Provider<NotificationsRepository> {
        public final NotificationsFeatureDependencies notificationsFeatureDependencies;

        public com_bravebex_notifications_di_NotificationsFeatureDependencies_repository(NotificationsFeatureDependencies notificationsFeatureDependencies) {
            this.notificationsFeatureDependencies = notificationsFeatureDependencies;
        }

        @Override // javax.inject.Provider
        public NotificationsRepository get() {
            NotificationsRepository result = this.notificationsFeatureDependencies.repository();
            Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }
}
