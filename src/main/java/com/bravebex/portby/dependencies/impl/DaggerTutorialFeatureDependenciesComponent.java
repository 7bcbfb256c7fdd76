/*
 * Wraps one application API and exposes only its app router to the tutorial feature. The Builder
 * must receive the application API before build(). appRouter() looks the router up again on each
 * call and throws NullPointerException if it is null.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.app.ApplicationApi;
import com.bravebex.navigation.AppRouter;

import dagger.internal.Preconditions;

public final class DaggerTutorialFeatureDependenciesComponent
        implements TutorialFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;
  private DaggerTutorialFeatureDependenciesComponent(
      ApplicationApi applicationApiParam) {
    this.applicationApi = applicationApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public AppRouter appRouter() {
    // No caching here, so the router's lifetime is set by the application API alone.
    AppRouter returnValue = applicationApi.appRouter();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  public static final class Builder {
    public ApplicationApi applicationApi;
    private Builder() {
    }

    public TutorialFeatureDependenciesComponent build() {
      // This is the only dependency, so it is the only message build() can throw.
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerTutorialFeatureDependenciesComponent(applicationApi);
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }
  }
}
