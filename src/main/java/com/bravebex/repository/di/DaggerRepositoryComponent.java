/*
 * Builds a container that hands out six repositories from one shared RepositoryModule, each
 * created at most once per container and then reused. create() goes through Builder.build(), which
 * supplies a default module when none was set. The private constructor then calls initialize(),
 * which wraps each per-repository factory in Dagger's DoubleCheck. Each accessor just calls get()
 * on its memoized provider, so the first postRepository() call runs the module's provide method
 * and later calls return that same object.
 */
package com.bravebex.repository.di;

import com.bravebex.repository.impl.CommentsRepository;
import com.bravebex.repository.impl.NotificationsRepository;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.repository.impl.SlideCommentsRepository;
import com.bravebex.repository.impl.SlideRepository;
import com.bravebex.repository.impl.UsersRepository;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerRepositoryComponent implements RepositoryComponent {
    public Provider<PostRepository> providePostRepositoryProvider;

    public Provider<CommentsRepository> provideCommentsRepositoryProvider;

    public Provider<SlideCommentsRepository> provideSlideCommentsRepositoryProvider;

    public Provider<SlideRepository> provideSlideRepositoryProvider;

    public Provider<UsersRepository> provideUsersRepositoryProvider;

    public Provider<NotificationsRepository> provideNotificationsRepositoryProvider;

    /**
     * Runs initialize() before the new component can be returned, so no accessor ever sees a null
     * provider field.
     */
    private DaggerRepositoryComponent(RepositoryModule repositoryModuleParam) {
        initialize(repositoryModuleParam);
    }

    public static RepositoryComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final RepositoryModule repositoryModuleParam) {
        // DoubleCheck.provider runs the wrapped factory only on the first get() and caches the
        // result. Concurrent first calls are locked, so only one PostRepository is kept.
        this.providePostRepositoryProvider =
            DoubleCheck.provider(
                RepositoryModule_ProvidePostRepositoryFactory.create(
                    repositoryModuleParam));
        this.provideCommentsRepositoryProvider =
            DoubleCheck.provider(
                RepositoryModule_ProvideCommentsRepositoryFactory.create(
                    repositoryModuleParam));
        this.provideSlideCommentsRepositoryProvider =
            DoubleCheck.provider(
                RepositoryModule_ProvideSlideCommentsRepositoryFactory.create(
                    repositoryModuleParam));
        this.provideSlideRepositoryProvider =
            DoubleCheck.provider(
                RepositoryModule_ProvideSlideRepositoryFactory.create(repositoryModuleParam));
        this.provideUsersRepositoryProvider =
            DoubleCheck.provider(
                RepositoryModule_ProvideUsersRepositoryFactory.create(repositoryModuleParam));
        this.provideNotificationsRepositoryProvider =
            DoubleCheck.provider(
                RepositoryModule_ProvideNotificationsRepositoryFactory.create(repositoryModuleParam));
    }

    /**
     * The first call reaches RepositoryModule.providePostRepository() through the factory. Every
     * later call on this component returns that cached instance; the other five accessors follow
     * the same pattern.
     */
    @Override
    public PostRepository postRepository() {
        return providePostRepositoryProvider.get();
    }

    @Override
    public CommentsRepository commentsRepository() {
        return provideCommentsRepositoryProvider.get();
    }

    @Override
    public SlideCommentsRepository slideCommentsRepository() {
        return provideSlideCommentsRepositoryProvider.get();
    }

    @Override
    public SlideRepository slideRepository() {
        return provideSlideRepositoryProvider.get();
    }

    @Override
    public UsersRepository usersRepository() {
        return provideUsersRepositoryProvider.get();
    }

    @Override
    public NotificationsRepository notificationsRepository() {
        return provideNotificationsRepositoryProvider.get();
    }

    /**
     * Collects an optional module before the component is built. The constructor is private, so a
     * Builder is obtained only through create() in the shown code.
     */
    public static final class Builder {
        public RepositoryModule repositoryModule;

        private Builder() {}

        public RepositoryComponent build() {
            // With no module assigned, a fresh RepositoryModule is used, so create() always builds
            // a working component.
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            return new DaggerRepositoryComponent(repositoryModule);
        }
    }
}
