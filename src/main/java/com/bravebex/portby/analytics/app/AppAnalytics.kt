/*
 * Turns app analytics events into tracker calls. `sendEvent` routes each `AppAnalyticsEvent`
 * subtype to a send method, which builds a property map and passes it to the amplitude tracker.
 * Some send methods also increment a counter user property. The app version is read from the
 * shared `AppAnalyticsData`, so it should be stored before launch or session events are sent.
 * Empty string values are removed from most maps before tracking.
 */
package com.bravebex.portby.analytics.app

import android.app.Application

import com.bravebex.analytics.Analytics
import com.bravebex.analytics.AnalyticsEvent
import com.bravebex.analytics.Connectivity
import com.bravebex.analytics.network.AmplitudeTracker
import com.bravebex.analytics.network.FirebaseTracker
import com.bravebex.api.error.ApiRequestError

class AppAnalytics(
    private val application: Application,
    private val analyticsData: AppAnalyticsData,
    private val amplitude: AmplitudeTracker,
    private val firebase: FirebaseTracker
) : Analytics {
    override fun <S : AnalyticsEvent> sendEvent(event: S) {
        // This is a statement `when`, so an event that is not an `AppAnalyticsEvent` matches no
        // branch and sends nothing.
        when (event) {
            is AppAnalyticsEvent.LaunchFirstTime -> sendLaunchFirstTimeEvent()
            is AppAnalyticsEvent.SessionStarted -> sendSessionStartedEvent()
            is AppAnalyticsEvent.OnApiRequestError -> sendApiRequestErrorEvent(event.error)
        }
    }

    fun sendLaunchFirstTimeEvent() =
        amplitude.track(eventName = "Launch First Time", eventProperties = prepareLaunchFirstTimeParams())

    fun sendSessionStartedEvent() {
        amplitude.incrementUserProperty(propertyName = "Sessions")
        amplitude.track(eventName = "Session Start", eventProperties = prepareSessionStartedParams())
    }

    /**
     * The `when` is the expression body, so every `Kind` needs a branch. `NETWORK` only bumps a
     * counter and tracks no event. The three HTTP kinds share one counter and one event.
     */
    fun sendApiRequestErrorEvent(e: ApiRequestError) = when (e.kind) {
        ApiRequestError.Kind.NETWORK -> {
            amplitude.incrementUserProperty(propertyName = "Connection Errors")
        }
        ApiRequestError.Kind.HTTP_UNAUTHORIZED,
        ApiRequestError.Kind.HTTP_UNAVAILABLE_FOR_LEGAL_REASONS,
        ApiRequestError.Kind.HTTP_GENERAL -> {
            amplitude.incrementUserProperty(propertyName = "Server Errors")
            amplitude.track(
                eventName = "Error Server",
                eventProperties = prepareConnectionErrorParams(e)
            )
        }
        ApiRequestError.Kind.CONVERSION -> {
            amplitude.track(
                eventName = "Error Parsing",
                eventProperties = prepareErrorParsingParams(e)
            )
        }
        ApiRequestError.Kind.UNEXPECTED -> {
            amplitude.track(
                eventName = "Error Unknown",
                eventProperties = prepareConnectionErrorParams(e)
            )
        }
    }

    fun prepareLaunchFirstTimeParams() =
        mapOf(
            "App Version" to analyticsData.appVersion.get()
        ).filter {
            // When the stored version is empty, the returned map is empty.
            it.value.isNotEmpty()
        }

    fun prepareSessionStartedParams() =
        mapOf(
            "App Version" to analyticsData.appVersion.get()
        ).filter {
            it.value.isNotEmpty()
        }

    /**
     * Used for server errors and for `UNEXPECTED`. A null code or null headers becomes "", and the
     * filter then drops that key. For example, code null with headers "x" keeps "Server Headers"
     * but omits "Error Code".
     */
    fun prepareConnectionErrorParams(e: ApiRequestError) =
        mapOf(
            "Error Code" to (e.code ?: ""),
            "Server Headers" to (e.headers ?: ""),
            "Error Referrer" to e.url.encodedPath(),
            "Connection Type" to Connectivity.getNetwork(application),
            "URL" to e.url.toString(),
            "body" to e.body
        ).filter {
            val value = it.value
            // Only empty Strings are removed. Non-String values, including a null body, are always
            // kept.
            !(value is String && value.isEmpty())
        }

    /**
     * Unlike the other builders, this map is not filtered, so an empty path is still sent.
     */
    fun prepareErrorParsingParams(e: ApiRequestError) =
        mapOf(
            "Error Referrer" to e.url.encodedPath()
        )
}
