/*
 * Gives the developer feature the app preferences by forwarding to a CorePreferencesApi, which
 * Builder must receive before build() will create the component.
 */
package com.bravebex.portby.dependencies.impl;

import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.Preconditions;

public final class DaggerDeveloperFeatureDependenciesComponent
    implements DeveloperFeatureDependenciesComponent {
  public final CorePreferencesApi corePreferencesApi;

  private DaggerDeveloperFeatureDependenciesComponent(
      CorePreferencesApi corePreferencesApiParam) {
    this.corePreferencesApi = corePreferencesApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks CorePreferencesApi on every call, so the caller gets whatever instance it returns at that
   * moment; a null return throws NullPointerException.
   */
  @Override
  public AppPreferences appPreferences() {
    return Preconditions.checkNotNull(corePreferencesApi.appPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public CorePreferencesApi corePreferencesApi;

    private Builder() {
    }

    public Builder corePreferencesApi(CorePreferencesApi corePreferencesApi) {
      this.corePreferencesApi = Preconditions.checkNotNull(corePreferencesApi);
      return this;
    }

    /**
     * Calling build() without first setting corePreferencesApi throws IllegalStateException naming
     * that API's canonical class name.
     */
    public DeveloperFeatureDependenciesComponent build() {
      if (corePreferencesApi == null) {
        throw new IllegalStateException(CorePreferencesApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeveloperFeatureDependenciesComponent(corePreferencesApi);
    }
  }
}
