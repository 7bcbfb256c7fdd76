/*
 * Keeps one app-wide analytics component, built by Dagger from the supplied dependencies. init
 * must run before get, because get reads a lateinit field that stays unset until then.
 */
package com.bravebex.portby.analytics.app.di

import com.bravebex.portby.analytics.app.AppAnalyticsApi

interface AppAnalyticsComponent: AppAnalyticsApi {

    companion object {
        lateinit var instance: AppAnalyticsComponent

        fun init(appAnalyticsDependencies: AppAnalyticsDependencies) {
            instance = DaggerAppAnalyticsComponent.builder()
                .appAnalyticsDependencies(appAnalyticsDependencies)
                .build()
        }

        fun get(): AppAnalyticsApi {
            return instance
        }
    }
}
