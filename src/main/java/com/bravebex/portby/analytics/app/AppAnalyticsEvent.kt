/*
 * The closed set of events `AppAnalytics.sendEvent` handles. Only the API error carries data,
 * which is used to build tracked properties.
 */
package com.bravebex.portby.analytics.app

import com.bravebex.analytics.AnalyticsEvent
import com.bravebex.api.error.ApiRequestError

sealed class AppAnalyticsEvent : AnalyticsEvent() {
    object LaunchFirstTime : AppAnalyticsEvent()

    object SessionStarted : AppAnalyticsEvent()

    data class OnApiRequestError(val error: ApiRequestError) : AppAnalyticsEvent()
}
