/*
 * Builds the slide comments feature's objects from a dependencies object and the screen's initial
 * data. The factory null-checks both inputs, then the constructor runs initialize to wire the
 * providers. Four providers read through to the dependencies object and one wraps the initial
 * data. The interactor and presenter are memoized with DoubleCheck, so presenter() keeps returning
 * one presenter that holds the component's single interactor.
 */
package com.bravebex.feature.comments.slide;

import android.app.Application;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator;
import com.bravebex.repository.impl.SlideCommentsRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSlideCommentsFeatureComponent implements SlideCommentsFeatureComponent {
    /**
     * These provider fields stay null until initialize assigns them from the constructor, so
     * nothing may call get on them before construction finishes.
     */
    public Provider<Application> applicationProvider;

    public Provider<SlideCommentsInitialData> dataProvider;

    public Provider<CommentsFeatureExternalNavigator> externalNavigatorProvider;

    public Provider<PortbyApi> portbyApiProvider;

    public Provider<SlideCommentsRepository> slideCommentsRepositoryProvider;

    public Provider<SlideCommentsInteractor> slideCommentsInteractorProvider;

    public Provider<SlideCommentsPresenter> slideCommentsPresenterProvider;

    private DaggerSlideCommentsFeatureComponent(SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam, SlideCommentsInitialData dataParam) {

        initialize(slideCommentsFeatureDependenciesParam, dataParam);
    }

    public static SlideCommentsFeatureComponent.Factory factory() {
        return new Factory();
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam, final SlideCommentsInitialData dataParam) {
        this.applicationProvider = new ApplicationProvider(slideCommentsFeatureDependenciesParam);
        // Wraps the already null-checked initial data so the interactor and the presenter receive
        // the same object.
        this.dataProvider = InstanceFactory.create(dataParam);
        this.externalNavigatorProvider = new ExternalNavigatorProvider(slideCommentsFeatureDependenciesParam);
        this.portbyApiProvider = new PortbyApiProvider(slideCommentsFeatureDependenciesParam);
        this.slideCommentsRepositoryProvider = new SlideCommentsRepositoryProvider(slideCommentsFeatureDependenciesParam);
        // DoubleCheck keeps the first interactor built, including the one built while constructing
        // the presenter, and returns it on later calls. After a successful first build, the data,
        // API and repository providers are not queried for it again.
        this.slideCommentsInteractorProvider = DoubleCheck.provider(SlideCommentsInteractor_Factory.create(dataProvider, portbyApiProvider, slideCommentsRepositoryProvider));
        this.slideCommentsPresenterProvider = DoubleCheck.provider(SlideCommentsPresenter_Factory.create(applicationProvider, dataProvider, externalNavigatorProvider, slideCommentsInteractorProvider));
    }

    @Override
    public SlideCommentsPresenter presenter() {
        // Returns the cached presenter, so repeated calls on one component give the same object. A
        // fresh presenter needs a fresh component from factory().
        return slideCommentsPresenterProvider.get();
    }

    private static final class Factory implements SlideCommentsFeatureComponent.Factory {
        @Override
        public SlideCommentsFeatureComponent create(SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam, SlideCommentsInitialData dataParam) {
            // Both arguments are rejected with NullPointerException here, before any provider
            // exists. A bad call therefore fails at creation, not on the first presenter() call.
            Preconditions.checkNotNull(slideCommentsFeatureDependenciesParam);
            Preconditions.checkNotNull(dataParam);

            return new DaggerSlideCommentsFeatureComponent(slideCommentsFeatureDependenciesParam, dataParam);
        }
    }

    /**
     * Does not store the Application; it asks the dependencies object on every get. A null result
     * throws NullPointerException with the message below, and the other three providers follow the
     * same pattern.
     */
    private static class ApplicationProvider implements Provider<Application> {
        public final SlideCommentsFeatureDependencies slideCommentsFeatureDependencies;

        public ApplicationProvider(SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam) {
            this.slideCommentsFeatureDependencies = slideCommentsFeatureDependenciesParam;
        }

        @Override
        public Application get() {
            Application application = slideCommentsFeatureDependencies.application();
            Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");

            return application;
        }
    }

    private static class ExternalNavigatorProvider implements Provider<CommentsFeatureExternalNavigator> {
        public final SlideCommentsFeatureDependencies slideCommentsFeatureDependencies;

        public ExternalNavigatorProvider(SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam) {
            this.slideCommentsFeatureDependencies = slideCommentsFeatureDependenciesParam;
        }

        @Override
        public CommentsFeatureExternalNavigator get() {
            CommentsFeatureExternalNavigator commentsFeatureExternalNavigator = slideCommentsFeatureDependencies.externalNavigator();
            Preconditions.checkNotNull(commentsFeatureExternalNavigator, "Cannot return null from a non-@Nullable component method");

            return commentsFeatureExternalNavigator;
        }
    }

    /**
     * Read-through provider for the network API, used only by the interactor factory.
     */
    private static class PortbyApiProvider implements Provider<PortbyApi> {
        public final SlideCommentsFeatureDependencies slideCommentsFeatureDependencies;

        public PortbyApiProvider(SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam) {
            this.slideCommentsFeatureDependencies = slideCommentsFeatureDependenciesParam;
        }

        @Override
        public PortbyApi get() {
            PortbyApi portbyApi = slideCommentsFeatureDependencies.portbyApi();
            Preconditions.checkNotNull(portbyApi, "Cannot return null from a non-@Nullable component method");

            return portbyApi;
        }
    }

    /**
     * Read-through provider for the comments repository, used only by the interactor factory.
     */
    private static class SlideCommentsRepositoryProvider implements Provider<SlideCommentsRepository> {
        public final SlideCommentsFeatureDependencies slideCommentsFeatureDependencies;

        public SlideCommentsRepositoryProvider(SlideCommentsFeatureDependencies slideCommentsFeatureDependenciesParam) {
            this.slideCommentsFeatureDependencies = slideCommentsFeatureDependenciesParam;
        }

        @Override
        public SlideCommentsRepository get() {
            SlideCommentsRepository slideCommentsRepository = slideCommentsFeatureDependencies.slideCommentsRepository();
            Preconditions.checkNotNull(slideCommentsRepository, "Cannot return null from a non-@Nullable component method");

            return slideCommentsRepository;
        }
    }
}
