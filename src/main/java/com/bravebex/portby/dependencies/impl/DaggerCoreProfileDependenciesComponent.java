/*
 * Gives core profile code access to the Application through a single ApplicationApi, which is
 * supplied through Builder and read again on every application() call.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.app.ApplicationApi;

import dagger.internal.Preconditions;

public final class DaggerCoreProfileDependenciesComponent
    implements CoreProfileDependenciesComponent {
  public final ApplicationApi applicationApi;

  private DaggerCoreProfileDependenciesComponent(ApplicationApi applicationApiParam) {
    this.applicationApi = applicationApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws NullPointerException if ApplicationApi returns null, rather than handing null to
   * callers.
   */
  @Override
  public Application application() {
    return Preconditions.checkNotNull(applicationApi.application(),
        "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public ApplicationApi applicationApi;

    private Builder() {
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    /**
     * Fails with IllegalStateException while applicationApi is still null, for example when
     * build() directly follows builder().
     */
    public CoreProfileDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerCoreProfileDependenciesComponent(applicationApi);
    }
  }
}
