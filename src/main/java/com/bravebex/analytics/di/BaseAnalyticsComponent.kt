/*
 * Holds a single process-wide analytics component that is built by Dagger from the supplied
 * dependencies.
 */
package com.bravebex.analytics.di

import com.bravebex.analytics.BaseAnalyticsApi

interface BaseAnalyticsComponent : BaseAnalyticsApi {
    companion object {
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: BaseAnalyticsComponent

        /**
         * Calling this again replaces the previous component.
         */
        fun init(baseAnalyticsDependencies: BaseAnalyticsDependencies) {
            instance = DaggerBaseAnalyticsComponent.builder()
                    .baseAnalyticsDependencies(baseAnalyticsDependencies)
                    .build()
        }

        fun get(): BaseAnalyticsApi = instance
    }
}
