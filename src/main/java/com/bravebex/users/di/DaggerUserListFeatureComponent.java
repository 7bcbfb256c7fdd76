/*
 * Dagger-style component for a user list screen. factory() returns a Factory whose create checks
 * both arguments for null and builds the component; the constructor stores the initial data and
 * then wires every provider in initialize. Four providers forward to the dependencies object, the
 * initial data is wrapped as an instance provider, and the interactor and presenter factories are
 * wrapped in DoubleCheck. presenter() reads the cached presenter provider, while initialData()
 * returns the stored field directly.
 */
package com.bravebex.users.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.repository.impl.UsersRepository;
import com.bravebex.users.UserListInitialData;
import com.bravebex.users.UserListInteractor;
import com.bravebex.users.UserListInteractor_Factory;
import com.bravebex.users.UserListPresenter;
import com.bravebex.users.UserListPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance wires a single user list screen. The interactor and the presenter are each built
 * once per component, and both get the same initial data object.
 */
public final class DaggerUserListFeatureComponent implements UserListFeatureComponent {
    /**
     * initialData() returns this field itself, not a value from initialDataProvider.
     */
    public final UserListInitialData initialData;

    public Provider<UserListInitialData> initialDataProvider;

    /**
     * These provider fields are null until initialize, called from the constructor, assigns them.
     */
    public Provider<PortbyApi> portbyApiProvider;

    public Provider<UsersRepository> usersRepositoryProvider;

    public Provider<AppPreferences> appPreferencesProvider;

    public Provider<UserListFeatureExternalNavigator> externalNavigatorProvider;

    public Provider<UserListInteractor> userListInteractorProvider;

    public Provider<UserListPresenter> userListPresenterProvider;

    /**
     * Private, so instances come only from Factory.create, which has already rejected null
     * arguments.
     */
    private DaggerUserListFeatureComponent(UserListFeatureDependencies userListFeatureDependencies,
            UserListInitialData initialData) {
        this.initialData = initialData;
        initialize(userListFeatureDependencies, initialData);
    }

    /**
     * Each call returns a new Factory that holds no state; every create on it gives a separate
     * component with its own interactor and presenter.
     */
    public static UserListFeatureComponent.Factory factory() {
        return new Factory();
    }

    /**
     * The providers the interactor and presenter use must be assigned before the two DoubleCheck
     * lines, and the interactor before the presenter.
     */
    public final void initialize(final UserListFeatureDependencies userListFeatureDependencies,
            final UserListInitialData initialData) {
        // InstanceFactory.create returns a provider that gives back this same object on every
        // get().
        this.initialDataProvider = InstanceFactory.create(initialData);
        this.portbyApiProvider = new PortbyApiProvider(userListFeatureDependencies);
        this.usersRepositoryProvider = new UsersRepositoryProvider(userListFeatureDependencies);
        this.appPreferencesProvider = new AppPreferencesProvider(userListFeatureDependencies);
        this.externalNavigatorProvider = new ExternalNavigatorProvider(userListFeatureDependencies);
        this.userListInteractorProvider = DoubleCheck.provider(UserListInteractor_Factory.create(initialDataProvider, portbyApiProvider, usersRepositoryProvider, appPreferencesProvider));
        // The presenter factory receives the cached interactor provider rather than the bare
        // interactor factory, which is how both end up using one interactor.
        this.userListPresenterProvider = DoubleCheck.provider(UserListPresenter_Factory.create(initialDataProvider, userListInteractorProvider, externalNavigatorProvider));
    }

    @Override
    public UserListPresenter presenter() {
        // The first call builds the presenter, and the interactor too if it does not exist yet;
        // later calls return that same presenter.
        return userListPresenterProvider.get();
    }

    @Override
    public UserListInitialData initialData() {
        return initialData;
    }

    private static final class Factory implements UserListFeatureComponent.Factory {
        private Factory() {
        }

        @Override
        public UserListFeatureComponent create(UserListFeatureDependencies dependencies,
                UserListInitialData initialData) {
            // Both checks run before construction, so a missing argument fails here with a
            // NullPointerException rather than later inside a provider.
            Preconditions.checkNotNull(dependencies);
            Preconditions.checkNotNull(initialData);
            return new DaggerUserListFeatureComponent(dependencies, initialData);
        }
    }

    /**
     * This and the three provider classes below forward to the dependencies on every get(),
     * without caching, and turn a null result into a NullPointerException.
     */
    private static class PortbyApiProvider implements Provider<PortbyApi> {
        /**
         * Kept so that each get() asks the dependencies again; it is never null here, since create
         * checked it.
         */
        public final UserListFeatureDependencies userListFeatureDependencies;

        public PortbyApiProvider(UserListFeatureDependencies userListFeatureDependencies) {
            this.userListFeatureDependencies = userListFeatureDependencies;
        }

        @Override
        public PortbyApi get() {
            // Because the interactor factory runs at most once per component under DoubleCheck,
            // this lookup runs once per built interactor, not once per presenter() call.
            return Preconditions.checkNotNull(userListFeatureDependencies.portbyApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UsersRepositoryProvider implements Provider<UsersRepository> {
        public final UserListFeatureDependencies userListFeatureDependencies;

        public UsersRepositoryProvider(UserListFeatureDependencies userListFeatureDependencies) {
            this.userListFeatureDependencies = userListFeatureDependencies;
        }

        @Override
        public UsersRepository get() {
            // Like the API and the preferences, the repository is passed only to the interactor
            // factory.
            return Preconditions.checkNotNull(userListFeatureDependencies.usersRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppPreferencesProvider implements Provider<AppPreferences> {
        public final UserListFeatureDependencies userListFeatureDependencies;

        public AppPreferencesProvider(UserListFeatureDependencies userListFeatureDependencies) {
            this.userListFeatureDependencies = userListFeatureDependencies;
        }

        @Override
        public AppPreferences get() {
            return Preconditions.checkNotNull(userListFeatureDependencies.appPreferences(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ExternalNavigatorProvider implements Provider<UserListFeatureExternalNavigator> {
        public final UserListFeatureDependencies userListFeatureDependencies;

        public ExternalNavigatorProvider(UserListFeatureDependencies userListFeatureDependencies) {
            this.userListFeatureDependencies = userListFeatureDependencies;
        }

        @Override
        public UserListFeatureExternalNavigator get() {
            // The navigator is passed only to the presenter factory, which DoubleCheck runs at
            // most once per component.
            return Preconditions.checkNotNull(userListFeatureDependencies.externalNavigator(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
