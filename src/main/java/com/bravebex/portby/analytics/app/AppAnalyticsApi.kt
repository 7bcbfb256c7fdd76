/*
 * Exposes the app analytics object and its launch-tracking interactor.
 */
package com.bravebex.portby.analytics.app

interface AppAnalyticsApi {
    fun appAnalytics(): AppAnalytics
    fun appAnalyticsInteractor(): AppAnalyticsInteractor
}
