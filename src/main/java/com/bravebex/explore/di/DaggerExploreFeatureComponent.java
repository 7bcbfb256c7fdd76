/*
 * Wires the explore feature. The builder takes an ExploreFeatureDependencies object, initialize
 * adapts its navigator and API accessors into providers, and presenter() returns one
 * ExplorePresenter that is created on the first call and reused for this component. The
 * dependencies must be set before build, and the presenter is only constructed when presenter() is
 * called.
 */
package com.bravebex.explore.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.explore.ExplorePresenter;
import com.bravebex.explore.ExplorePresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerExploreFeatureComponent implements ExploreFeatureComponent {
    public Provider<ExploreFeatureExternalNavigator> externalNavigatorProvider;

    public Provider<PortbyApi> portbyApiProvider;

    public Provider<ExplorePresenter> explorePresenterProvider;

    private DaggerExploreFeatureComponent(ExploreFeatureDependencies exploreFeatureDependencies) {
        initialize(exploreFeatureDependencies);
    }

    public static Builder builder() {
        return new Builder();
    }

    public final void initialize(final ExploreFeatureDependencies exploreFeatureDependencies) {
        this.externalNavigatorProvider = new com_bravebex_explore_di_ExploreFeatureDependencies_externalNavigator(exploreFeatureDependencies);
        this.portbyApiProvider = new com_bravebex_explore_di_ExploreFeatureDependencies_portbyApi(exploreFeatureDependencies);
        // The two providers must be assigned before this line because create stores the references
        // it receives. DoubleCheck memoizes the factory, so every presenter() call on this
        // component returns the same instance.
        this.explorePresenterProvider = DoubleCheck.provider(ExplorePresenter_Factory.create(externalNavigatorProvider, portbyApiProvider));
    }

    @Override
    public ExplorePresenter presenter() {
        return explorePresenterProvider.get();
    }

    public static final class Builder {
        public ExploreFeatureDependencies exploreFeatureDependencies;

        private Builder() {
        }

        public Builder exploreFeatureDependencies(
                ExploreFeatureDependencies exploreFeatureDependencies) {
            // Rejects null at once with a NullPointerException instead of failing later inside a
            // provider.
            this.exploreFeatureDependencies = Preconditions.checkNotNull(exploreFeatureDependencies);
            return this;
        }

        public ExploreFeatureComponent build() {
            // Throws IllegalStateException if exploreFeatureDependencies was never set, so build
            // cannot yield a component with no dependencies.
            Preconditions.checkBuilderRequirement(exploreFeatureDependencies, ExploreFeatureDependencies.class);
            return new DaggerExploreFeatureComponent(exploreFeatureDependencies);
        }
    }

    private static class com_bravebex_explore_di_ExploreFeatureDependencies_externalNavigator implements Provider<ExploreFeatureExternalNavigator> {
        public final ExploreFeatureDependencies exploreFeatureDependencies;

        public com_bravebex_explore_di_ExploreFeatureDependencies_externalNavigator(
                ExploreFeatureDependencies exploreFeatureDependencies) {
            this.exploreFeatureDependencies = exploreFeatureDependencies;
        }

        @Override
        public ExploreFeatureExternalNavigator get() {
            // Calls the dependencies on each get, so a null returned by externalNavigator() fails
            // here with the given message.
            return Preconditions.checkNotNull(exploreFeatureDependencies.externalNavigator(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_bravebex_explore_di_ExploreFeatureDependencies_portbyApi implements Provider<PortbyApi> {
        public final ExploreFeatureDependencies exploreFeatureDependencies;

        public com_bravebex_explore_di_ExploreFeatureDependencies_portbyApi(
                ExploreFeatureDependencies exploreFeatureDependencies) {
            this.exploreFeatureDependencies = exploreFeatureDependencies;
        }

        @Override
        public PortbyApi get() {
            // Same per-call, null-checked lookup as the navigator provider, applied to
            // portbyApi().
            return Preconditions.checkNotNull(exploreFeatureDependencies.portbyApi(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
