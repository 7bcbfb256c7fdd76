/*
 * Builds the tutorial screen's presenter from an AppRouter taken from the feature dependencies.
 * The Builder checks that the dependencies were given and passes them to the constructor, whose
 * initialize call sets up a router provider that reads those dependencies. That provider is handed
 * to the presenter factory, and presenter() returns what the scoped wrapper around the factory
 * yields.
 */
package com.bravebex.tutorial.portals;

import com.bravebex.navigation.AppRouter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Built through the Builder, which requires the dependencies; the presenter is
 * @TutorialFeatureScope, so it is memoized per component instance.
 */
public final class DaggerTutorialFeatureComponent implements TutorialFeatureComponent {
  /**
   * Not cached: each get() calls appRouter() on the dependencies again and checks the result.
   */
  public Provider<AppRouter> appRouterProvider;

  public Provider<TutorialPresenter> tutorialPresenterProvider;

  private DaggerTutorialFeatureComponent(TutorialFeatureDependencies tutorialFeatureDependencies) {
    initialize(tutorialFeatureDependencies);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final TutorialFeatureDependencies tutorialFeatureDependencies) {
    this.appRouterProvider = new AppRouterProvider(tutorialFeatureDependencies);
    // The router provider must be assigned before this line, because the factory captures it
    // here.
    this.tutorialPresenterProvider =
        DoubleCheck.provider(TutorialPresenter_Factory.create(appRouterProvider));
  }

  @Override
  public TutorialPresenter presenter() {
    // The router is read only when this builds the presenter on its first call, so appRouter()
    // runs then rather than at build().
    return tutorialPresenterProvider.get();
  }

  public static final class Builder {
    public TutorialFeatureDependencies tutorialFeatureDependencies;

    private Builder() {
    }

    public Builder tutorialFeatureDependencies(
        TutorialFeatureDependencies tutorialFeatureDependencies) {
      // A null argument fails here with a NullPointerException instead of later inside the
      // component.
      this.tutorialFeatureDependencies = Preconditions.checkNotNull(tutorialFeatureDependencies);
      return this;
    }

    public TutorialFeatureComponent build() {
      // Throws IllegalStateException when tutorialFeatureDependencies(...) was never called.
      Preconditions.checkBuilderRequirement(
          tutorialFeatureDependencies, TutorialFeatureDependencies.class);
      return new DaggerTutorialFeatureComponent(tutorialFeatureDependencies);
    }
  }

  private static class AppRouterProvider implements Provider<AppRouter> {
    public final TutorialFeatureDependencies tutorialFeatureDependencies;

    public AppRouterProvider(TutorialFeatureDependencies tutorialFeatureDependencies) {
      this.tutorialFeatureDependencies = tutorialFeatureDependencies;
    }

    @Override
    public AppRouter get() {
      // A null router fails here with this message rather than reaching the presenter.
      return Preconditions.checkNotNull(
          tutorialFeatureDependencies.appRouter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
