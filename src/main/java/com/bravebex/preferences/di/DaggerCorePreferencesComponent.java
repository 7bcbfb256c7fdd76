/*
 * Builds the core preferences component from a CoreProfileDependencies instance and exposes one
 * AppPreferences per component. Builder collects the dependencies, and build() rejects a missing
 * value. The constructor then wires a provider that reads the Application from the dependencies.
 * Its output feeds AppPreferencesImpl_Factory, whose result is cached with DoubleCheck, so every
 * appPreferences() call on the same component returns the same object.
 */
package com.bravebex.preferences.di;

import android.app.Application;

import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.preferences.preferences.AppPreferencesImpl;
import com.bravebex.preferences.preferences.AppPreferencesImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCorePreferencesComponent implements CorePreferencesComponent {
  public Provider<Application> applicationProvider;

  public Provider<AppPreferencesImpl> appPreferencesImplProvider;

  private DaggerCorePreferencesComponent(CoreProfileDependencies coreProfileDependencies) {

    initialize(coreProfileDependencies);
  }

  public static Builder builder() {
    return new Builder();
  }

  public final void initialize(final CoreProfileDependencies coreProfileDependencies) {
    this.applicationProvider = new ApplicationProvider(coreProfileDependencies);
    // DoubleCheck memoizes the factory, so AppPreferencesImpl is built lazily on the first
    // appPreferences() call and reused afterwards. The Application is only read at that moment.
    this.appPreferencesImplProvider = DoubleCheck.provider(AppPreferencesImpl_Factory.create(applicationProvider));
  }

  @Override
  public AppPreferences appPreferences() {
    return appPreferencesImplProvider.get();
  }

  public static final class Builder {
    public CoreProfileDependencies coreProfileDependencies;

    private Builder() {}

    public Builder coreProfileDependencies(CoreProfileDependencies coreProfileDependencies) {
      // Passing null fails here with a NullPointerException rather than later in build().
      this.coreProfileDependencies = Preconditions.checkNotNull(coreProfileDependencies);
      return this;
    }

    public CorePreferencesComponent build() {
      // If the setter was never called, the field is still null and this throws, so build() cannot
      // produce a component without dependencies.
      Preconditions.checkBuilderRequirement(coreProfileDependencies, CoreProfileDependencies.class);
      return new DaggerCorePreferencesComponent(coreProfileDependencies);
    }
  }

  @SuppressWarnings("unchecked")
  private static class ApplicationProvider implements Provider<Application> {
    public final CoreProfileDependencies coreProfileDependencies;

    public ApplicationProvider(CoreProfileDependencies coreProfileDependencies) {
      this.coreProfileDependencies = coreProfileDependencies;
    }

    @Override
    public Application get() {
      // The Application is fetched from the dependencies on every get() call, and a null result
      // throws instead of reaching AppPreferencesImpl.
      return Preconditions.checkNotNull(coreProfileDependencies.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
