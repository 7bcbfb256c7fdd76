/*
 * Supplies a NetworkErrorHandler that reports each API request error to app analytics and then
 * logs the error's exception at warning level through Timber.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.api.error.ApiRequestError
import com.bravebex.api.error.NetworkErrorHandler
import com.bravebex.portby.analytics.app.AppAnalytics
import com.bravebex.portby.analytics.app.AppAnalyticsEvent
import timber.log.Timber

class AdditionalNetworkDependenciesModule {
    /**
     * Each call builds a new anonymous handler that keeps the given AppAnalytics for every later
     * error.
     */
    fun provideNetworkErrorHandler(appAnalytics: AppAnalytics): NetworkErrorHandler =
        object : NetworkErrorHandler {
            override fun handleApiError(error: ApiRequestError) {
                appAnalytics.sendEvent(AppAnalyticsEvent.OnApiRequestError(error))
                Timber.w(error.exception)
            }
        }
}
