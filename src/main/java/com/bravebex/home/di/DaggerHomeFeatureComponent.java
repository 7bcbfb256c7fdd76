/*
 * Wires the home screen's presenter and navigator from a single dependencies object supplied
 * through a builder. The builder insists that the dependencies are set, and the constructor stores
 * them and runs initialize. initialize makes two forwarding providers and a cached presenter
 * provider on top of them. presenter() hands out one shared instance per component, while
 * externalNavigator() asks the dependencies object afresh on each call.
 */
package com.bravebex.home.di;

import com.bravebex.home.HomePresenter;
import com.bravebex.home.HomePresenter_Factory;
import com.bravebex.utils.BuildInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeFeatureComponent implements HomeFeatureComponent {
  public Provider<BuildInfo> buildInfoProvider;

  public Provider<HomeFeatureExternalNavigator> externalNavigatorProvider;

  public Provider<HomePresenter> homePresenterProvider;

  public final HomeFeatureDependencies homeFeatureDependencies;

  private DaggerHomeFeatureComponent(HomeFeatureDependencies homeFeatureDependencies) {
    this.homeFeatureDependencies = homeFeatureDependencies;
    initialize(homeFeatureDependencies);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final HomeFeatureDependencies homeFeatureDependencies) {
    // Both forwarding providers must exist before the presenter factory is created, since it
    // captures these fields at that moment.
    this.buildInfoProvider = new BuildInfoProvider(homeFeatureDependencies);
    this.externalNavigatorProvider = new ExternalNavigatorProvider(homeFeatureDependencies);
    // Wrapped in DoubleCheck, so the factory's new-instance-per-get behaviour is reduced to one
    // presenter per component.
    this.homePresenterProvider = DoubleCheck.provider(HomePresenter_Factory.create(buildInfoProvider, externalNavigatorProvider));
  }

  @Override
  public HomePresenter presenter() {
    return homePresenterProvider.get();
  }

  @Override
  public HomeFeatureExternalNavigator externalNavigator() {
    // Bypasses the providers entirely: the result is not cached, and a null result throws a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        homeFeatureDependencies.externalNavigator(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public HomeFeatureDependencies homeFeatureDependencies;

    private Builder() {
    }

    public Builder homeFeatureDependencies(HomeFeatureDependencies homeFeatureDependencies) {
      // A null argument fails here with a NullPointerException, so build() only reaches its own
      // check when this setter was never called.
      this.homeFeatureDependencies = Preconditions.checkNotNull(homeFeatureDependencies);
      return this;
    }

    public HomeFeatureComponent build() {
      if (homeFeatureDependencies == null) {
        // Raised as an IllegalStateException naming the missing type, unlike the null-argument
        // case above.
        throw new IllegalStateException(HomeFeatureDependencies.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeFeatureComponent(homeFeatureDependencies);
    }
  }

  private static class BuildInfoProvider implements Provider<BuildInfo> {
    public final HomeFeatureDependencies homeFeatureDependencies;

    public BuildInfoProvider(HomeFeatureDependencies homeFeatureDependencies) {
      this.homeFeatureDependencies = homeFeatureDependencies;
    }

    @Override
    public BuildInfo get() {
      BuildInfo instance = homeFeatureDependencies.buildInfo();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class ExternalNavigatorProvider implements Provider<HomeFeatureExternalNavigator> {
    public final HomeFeatureDependencies homeFeatureDependencies;

    public ExternalNavigatorProvider(HomeFeatureDependencies homeFeatureDependencies) {
      this.homeFeatureDependencies = homeFeatureDependencies;
    }

    @Override
    public HomeFeatureExternalNavigator get() {
      return Preconditions.checkNotNull(
              homeFeatureDependencies.externalNavigator(),
              "Cannot return null from a non-@Nullable component method");
    }
  }
}
