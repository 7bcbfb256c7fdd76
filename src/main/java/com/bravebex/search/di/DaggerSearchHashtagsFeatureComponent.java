/*
 * Wires the hashtag-search feature, taking outside services from a
 * SearchHashtagsFeatureDependencies object and the screen's initial data. factory().create()
 * checks both inputs for null and builds the component. initialize() then links the providers:
 * dependency adapters feed a memoized interactor, which together with the data and navigator feeds
 * a memoized presenter. presenter() therefore returns one presenter per component, built on its
 * first call.
 */
package com.bravebex.search.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.search.SearchHashtagsInitialData;
import com.bravebex.search.SearchHashtagsInteractor;
import com.bravebex.search.SearchHashtagsInteractor_Factory;
import com.bravebex.search.SearchHashtagsPresenter;
import com.bravebex.search.SearchHashtagsPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchHashtagsFeatureComponent implements SearchHashtagsFeatureComponent {
    public Provider<SearchHashtagsInitialData> dataProvider;
    public Provider<PostRepository> postRepositoryProvider;
    public Provider<PortbyApi> portbyApiProvider;
    public Provider<SearchHashtagsInteractor> searchHashtagsInteractorProvider;
    public Provider<SearchHashtagsFeatureExternalNavigator> externalNavigatorProvider;
    public Provider<SearchHashtagsPresenter> searchHashtagsPresenterProvider;

    /**
     * Private, so instances come only from the nested Factory, which has already rejected null
     * arguments.
     */
    private DaggerSearchHashtagsFeatureComponent(
        SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps,
        SearchHashtagsInitialData dataParam) {

        initialize(searchHashtagsFeatureDeps, dataParam);
    }

    public static SearchHashtagsFeatureComponent.Factory factory() {
      return new Factory();
    }

    /**
     * Order matters: each provider must be assigned before it is passed to a factory that uses it.
     * For example, the interactor factory reads postRepositoryProvider and portbyApiProvider as
     * they stand at this moment.
     */
    public final void initialize(
        final SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps,
        final SearchHashtagsInitialData dataParam) {
        // InstanceFactory returns the same given data object on every get().
        this.dataProvider = InstanceFactory.create(dataParam);
        // The adapter asks the dependencies object on each get() and does not cache; caching
        // happens one level up, in the DoubleCheck interactor provider.
        this.postRepositoryProvider = new PostRepositoryProvider(searchHashtagsFeatureDeps);
        this.portbyApiProvider = new PortbyApiProvider(searchHashtagsFeatureDeps);
        // DoubleCheck keeps the first interactor, so the presenter and any later use within this
        // component share one instance.
        this.searchHashtagsInteractorProvider =
            DoubleCheck.provider(
                SearchHashtagsInteractor_Factory.create(
                    postRepositoryProvider, portbyApiProvider));
        this.externalNavigatorProvider = new ExternalNavigatorProvider(searchHashtagsFeatureDeps);
        // The presenter is memoized too, so repeated presenter() calls return the object built on
        // the first call.
        this.searchHashtagsPresenterProvider =
            DoubleCheck.provider(
                SearchHashtagsPresenter_Factory.create(
                    dataProvider, searchHashtagsInteractorProvider, externalNavigatorProvider));
    }

    @Override
    public SearchHashtagsPresenter presenter() {
        return searchHashtagsPresenterProvider.get();
    }

    private static final class Factory implements SearchHashtagsFeatureComponent.Factory {
        @Override
        public SearchHashtagsFeatureComponent create(
            SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps, SearchHashtagsInitialData data) {
        // Null dependencies or null data fail here with NullPointerException, before any provider
        // is built.
        Preconditions.checkNotNull(searchHashtagsFeatureDeps);
            Preconditions.checkNotNull(data);
            return new DaggerSearchHashtagsFeatureComponent(searchHashtagsFeatureDeps, data);
        }
    }

    /**
     * Adapts the dependencies' postRepository() method to a Provider, calling it anew on each
     * get(). PortbyApiProvider and ExternalNavigatorProvider below follow the same pattern.
     */
    private static class PostRepositoryProvider implements Provider<PostRepository> {

        public final SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps;

        public PostRepositoryProvider(SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps) {
            this.searchHashtagsFeatureDeps = searchHashtagsFeatureDeps;
        }

        @Override
        public PostRepository get() {
            // Throws NullPointerException with this message if the dependencies object returns
            // null, so the interactor never receives a null repository.
            return Preconditions.checkNotNull(
                searchHashtagsFeatureDeps.postRepository(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PortbyApiProvider implements Provider<PortbyApi> {

        public final SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps;

        public PortbyApiProvider(SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps) {
            this.searchHashtagsFeatureDeps = searchHashtagsFeatureDeps;
        }

        @Override
        public PortbyApi get() {
            return Preconditions.checkNotNull(
                searchHashtagsFeatureDeps.portbyApi(),
                "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ExternalNavigatorProvider
        implements Provider<SearchHashtagsFeatureExternalNavigator> {

        public final SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps;

        public ExternalNavigatorProvider(SearchHashtagsFeatureDependencies searchHashtagsFeatureDeps) {
            this.searchHashtagsFeatureDeps = searchHashtagsFeatureDeps;
        }

        @Override
        public SearchHashtagsFeatureExternalNavigator get() {
            return Preconditions.checkNotNull(
                searchHashtagsFeatureDeps.externalNavigator(),
                "Cannot return null from a non-@Nullable component method");
        }
    }
}
