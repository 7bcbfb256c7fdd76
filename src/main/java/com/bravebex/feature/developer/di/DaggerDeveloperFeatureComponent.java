/*
 * Supplies the developer settings presenter from a dependencies object set through a builder.
 * build refuses to run until developerFeatureDependencies has been given a non-null value.
 * settingsPresenter reads AppPreferences from those dependencies on every call. Each call
 * therefore returns a new presenter, built with whatever preferences the dependencies return at
 * that moment.
 */
package com.bravebex.feature.developer.di;

import com.bravebex.feature.developer.DeveloperSettingsPresenter;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.Preconditions;

public final class DaggerDeveloperFeatureComponent implements DeveloperFeatureComponent {
    public final DeveloperFeatureDependencies developerFeatureDependencies;

    private DaggerDeveloperFeatureComponent(DeveloperFeatureDependencies developerFeatureDependenciesParam) {

        this.developerFeatureDependencies = developerFeatureDependenciesParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DeveloperSettingsPresenter settingsPresenter() {
        AppPreferences preferences = developerFeatureDependencies.appPreferences();
        // A null preferences object throws NullPointerException here instead of reaching the
        // presenter constructor.
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable component method");

        return new DeveloperSettingsPresenter(preferences);
    }

    public static final class Builder {
        public DeveloperFeatureDependencies developerFeatureDependencies;

        private Builder() {}

        public Builder developerFeatureDependencies(DeveloperFeatureDependencies developerFeatureDependenciesParam) {
            this.developerFeatureDependencies = Preconditions.checkNotNull(developerFeatureDependenciesParam);

            return this;
        }

        public DeveloperFeatureComponent build() {
            // Throws IllegalStateException if the setter was never called. The setter itself
            // already rejects null with NullPointerException.
            Preconditions.checkBuilderRequirement(developerFeatureDependencies, DeveloperFeatureDependencies.class);

            return new DaggerDeveloperFeatureComponent(developerFeatureDependencies);
        }
    }
}
