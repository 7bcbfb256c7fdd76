/*
 * Builds one Dagger component from the supplied dependencies and keeps it in a static field. The
 * init method must run before get.
 */
package com.bravebex.preferences.di

import com.bravebex.preferences.CorePreferencesApi

interface CorePreferencesComponent : CorePreferencesApi {
    companion object {
        private lateinit var instance: CorePreferencesComponent

        fun init(coreProfileDependencies: CoreProfileDependencies) {
            instance = DaggerCorePreferencesComponent.builder()
                .coreProfileDependencies(coreProfileDependencies)
                .build()
        }

        /**
         * Reading the lateinit field before init has run throws
         * UninitializedPropertyAccessException. A second init replaces the earlier component.
         */
        fun get(): CorePreferencesApi = instance

    }
}
