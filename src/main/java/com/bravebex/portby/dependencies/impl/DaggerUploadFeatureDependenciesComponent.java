/*
 * Gives the upload feature seven objects drawn from just two upstream APIs. The application API
 * supplies the Application, the app router, BuildInfo and MrButler, and the network API supplies
 * draft preferences, an OkHttpClient and PortbyApi. The Builder needs both APIs set before
 * build(). Every accessor calls through to its source on each use, with no caching. A null from
 * the source is turned into a NullPointerException at once.
 */
package com.bravebex.portby.dependencies.impl;

import android.app.Application;

import com.bravebex.api.NetworkApi;
import com.bravebex.api.network.PortbyApi;
import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.app.ApplicationApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.utils.BuildInfo;
import com.jetradar.permissions.MrButler;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DaggerUploadFeatureDependenciesComponent
        implements UploadFeatureDependenciesComponent {
  public final ApplicationApi applicationApi;
  public final NetworkApi networkApi;
  /**
   * Private, so instances come from Builder.build() once both arguments have passed its null
   * checks.
   */
  private DaggerUploadFeatureDependenciesComponent(
      ApplicationApi applicationApiParam,
      NetworkApi networkApiParam) {
    this.applicationApi = applicationApiParam;
    this.networkApi = networkApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Application application() {
    Application returnValue = applicationApi.application();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public AppRouter appRouter() {
    AppRouter returnValue = applicationApi.appRouter();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public BuildInfo buildInfo() {
    // BuildInfo comes from the application API, not the network API, so both APIs must be present
    // even for callers that use only one of them.
    BuildInfo returnValue = applicationApi.buildInfo();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public DraftPreferences draftPreferences() {
    // Draft preferences are fetched through the network API here, not through a preferences API.
    DraftPreferences returnValue = networkApi.draftPreferences();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public MrButler mrButler() {
    MrButler returnValue = applicationApi.mrButler();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public OkHttpClient okHttpClient() {
    // The names differ: okHttpClient() is backed by the network API's defaultOkHttpClient(). The
    // upload feature gets whatever instance that method returns on each call.
    OkHttpClient returnValue = networkApi.defaultOkHttpClient();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  @Override
  public PortbyApi portbyApi() {
    PortbyApi returnValue = networkApi.portbyApi();
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

  public static final class Builder {
    public ApplicationApi applicationApi;
    public NetworkApi networkApi;
    private Builder() {
    }

    /**
     * The application API is checked first, so if both are missing the message names
     * ApplicationApi.
     */
    public UploadFeatureDependenciesComponent build() {
      if (applicationApi == null) {
        throw new IllegalStateException(ApplicationApi.class.getCanonicalName() + " must be set");
      }
      if (networkApi == null) {
        throw new IllegalStateException(NetworkApi.class.getCanonicalName() + " must be set");
      }
      return new DaggerUploadFeatureDependenciesComponent(applicationApi, networkApi);
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder networkApi(NetworkApi networkApi) {
      // Null is rejected here at the setter, earlier than the check in build().
      this.networkApi = Preconditions.checkNotNull(networkApi);
      return this;
    }
  }
}
