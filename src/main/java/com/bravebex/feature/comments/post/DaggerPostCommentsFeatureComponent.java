/*
 * Wires the post comments feature from a PostCommentsFeatureDependencies object and a
 * PostCommentsInitialData value, both passed through factory().create. Initialize turns each
 * dependency accessor into a provider, wraps the initial data as a fixed provider, and chains them
 * so that the presenter receives the interactor. The interactor and the presenter are each
 * memoized per component, so presenter() always returns one presenter holding one interactor, and
 * the same data object reaches both. Nothing is constructed until presenter() is first called.
 */
package com.bravebex.feature.comments.post;

import android.app.Application;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;
import com.bravebex.repository.impl.CommentsRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPostCommentsFeatureComponent implements PostCommentsFeatureComponent {
    public Provider<Application> applicationProvider;

    public Provider<CommentsFeatureExternalNavigator> externalNavigatorProvider;

    /**
     * Wraps the caller's initial data; both the interactor factory and the presenter factory read
     * it.
     */
    public Provider<PostCommentsInitialData> dataProvider;

    public Provider<PortbyApi> portbyApiProvider;

    public Provider<CommentsRepository> commentsRepositoryProvider;

    public Provider<PostCommentsInteractor> postCommentsInteractorProvider;

    public Provider<PostCommentsPresenter> postCommentsPresenterProvider;

    private DaggerPostCommentsFeatureComponent(
            PostCommentsFeatureDependencies postCommentsFeatureDependenciesParam,
            PostCommentsInitialData dataParam) {

        initialize(postCommentsFeatureDependenciesParam, dataParam);

    }

    /**
     * Entry point for callers; create on the returned factory checks both arguments for null
     * before building the component.
     */
    public static PostCommentsFeatureComponent.Factory factory() {
        return new Factory();
    }

    public final void initialize(
            final PostCommentsFeatureDependencies postCommentsFeatureDependenciesParam,
            final PostCommentsInitialData dataParam) {
        this.applicationProvider =
                new com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_application(
                        postCommentsFeatureDependenciesParam);
        this.externalNavigatorProvider =
                new com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_externalNavigator(
                        postCommentsFeatureDependenciesParam);
        // InstanceFactory hands back this exact object on every get, so the interactor and the
        // presenter share the same initial data.
        this.dataProvider = InstanceFactory.create(dataParam);
        this.portbyApiProvider =
                new com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_portbyApi(
                        postCommentsFeatureDependenciesParam);
        this.commentsRepositoryProvider =
                new com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_commentsRepository(
                        postCommentsFeatureDependenciesParam);
        // Assigned after dataProvider, portbyApiProvider and commentsRepositoryProvider because
        // create stores the references it is given; placed any earlier, it would store null
        // providers.
        this.postCommentsInteractorProvider =
                DoubleCheck.provider(
                        PostCommentsInteractor_Factory.create(
                                dataProvider, portbyApiProvider, commentsRepositoryProvider));
        // Built last because it consumes the memoized interactor provider. DoubleCheck makes
        // repeated presenter() calls return the first instance, and resolving that instance also
        // resolves the interactor once.
        this.postCommentsPresenterProvider =
                DoubleCheck.provider(
                        PostCommentsPresenter_Factory.create(
                                applicationProvider,
                                externalNavigatorProvider,
                                postCommentsInteractorProvider,
                                dataProvider));
    }

    @Override
    public PostCommentsPresenter presenter() {
        // The first call constructs the interactor and the presenter, pulling the application,
        // navigator, API and repository from the dependencies.
        return postCommentsPresenterProvider.get();
    }

    /**
     * Used instead of a builder, so both arguments arrive in one call and neither can be left out.
     */
    private static final class Factory implements PostCommentsFeatureComponent.Factory {
        @Override
        public PostCommentsFeatureComponent create(
                PostCommentsFeatureDependencies postCommentsFeatureDependencies,
                PostCommentsInitialData data) {
            // Both checks run before construction, so a null argument throws NullPointerException
            // and no component is built.
            Preconditions.checkNotNull(postCommentsFeatureDependencies);
            Preconditions.checkNotNull(data);
            return new DaggerPostCommentsFeatureComponent(postCommentsFeatureDependencies, data);
        }
    }

    /**
     * Turns the application() accessor into a Provider; the three classes below follow the same
     * shape for the other accessors.
     */
    private static class
    com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_application
            implements Provider<Application> {
        public final PostCommentsFeatureDependencies postCommentsFeatureDependencies;

        public com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_application(
                PostCommentsFeatureDependencies postCommentsFeatureDependencies) {
            this.postCommentsFeatureDependencies = postCommentsFeatureDependencies;
        }

        @Override
        public Application get() {
            // Asks the dependencies on each get; a null from application() throws
            // NullPointerException with this message instead of injecting null.
            return Preconditions.checkNotNull(
                    postCommentsFeatureDependencies.application(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class
    com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_externalNavigator
            implements Provider<CommentsFeatureExternalNavigator> {
        public final PostCommentsFeatureDependencies postCommentsFeatureDependencies;

        public com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_externalNavigator(
                PostCommentsFeatureDependencies postCommentsFeatureDependencies) {
            this.postCommentsFeatureDependencies = postCommentsFeatureDependencies;
        }

        @Override
        public CommentsFeatureExternalNavigator get() {
            // Same per-call, null-checked lookup, applied to externalNavigator().
            return Preconditions.checkNotNull(
                    postCommentsFeatureDependencies.externalNavigator(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class
    com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_portbyApi
            implements Provider<PortbyApi> {
        public final PostCommentsFeatureDependencies postCommentsFeatureDependencies;

        public com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_portbyApi(
                PostCommentsFeatureDependencies postCommentsFeatureDependencies) {
            this.postCommentsFeatureDependencies = postCommentsFeatureDependencies;
        }

        @Override
        public PortbyApi get() {
            // Same per-call, null-checked lookup, applied to portbyApi().
            return Preconditions.checkNotNull(
                    postCommentsFeatureDependencies.portbyApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class
    com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_commentsRepository
            implements Provider<CommentsRepository> {
        public final PostCommentsFeatureDependencies postCommentsFeatureDependencies;

        public com_bravebex_feature_comments_post_PostCommentsFeatureDependencies_commentsRepository(
                PostCommentsFeatureDependencies postCommentsFeatureDependencies) {
            this.postCommentsFeatureDependencies = postCommentsFeatureDependencies;
        }

        @Override
        public CommentsRepository get() {
            // Same per-call, null-checked lookup, applied to commentsRepository(). Only the
            // memoized interactor uses this provider, so it runs at most once per component.
            return Preconditions.checkNotNull(
                    postCommentsFeatureDependencies.commentsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
