/*
 * Sends events and user-property increments to Amplitude and logs each one through Timber. Every
 * event carries a "Connection Type" parameter that is computed fresh on each call. If sending
 * fails, the failure is reported to Amplitude as an "Error Sending" event instead.
 */
package com.bravebex.analytics.network.impl

import android.app.Application
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.bravebex.analytics.Connectivity
import com.bravebex.analytics.network.AmplitudeTracker
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONObject
import timber.log.Timber

class AmplitudeTrackerImpl(
        private val application: Application,
        private val amplitudeClient: AmplitudeClient
) : AmplitudeTracker {

    override fun track(event: String, params: Map<String, Any>?, userParams: Map<String, Any>?) {
        try {
            // Later maps win on key clashes, so userParams override the connection type, which
            // overrides params; for example, a params "Connection Type" of "x" becomes "Wi-Fi".
            val allParams =
                    (params ?: emptyMap()) + mandatoryParams() + (userParams ?: emptyMap())
            val jsonParams = JSONObject(allParams)

            // Only userParams become user properties, and they are set before the event is logged.
            val properties = JSONObject(userParams ?: emptyMap<String, Any>())
            amplitudeClient.setUserProperties(properties)

            amplitudeClient.logEvent(event, jsonParams)

            Timber.i("Analytics Event : Amplitude : $event\n   params: $jsonParams\n   user params: $properties")

        } catch (e: Exception) {
            // trackError is not guarded, so an exception thrown while reporting the error escapes
            // to the caller.
            trackError(event, e)
        }
    }

    override fun incrementUserProperty(property: String, amount: Int) {
        try {
            Timber.i("Analytics Event : Amplitude User property incremented: $property (+$amount)")

            val identify = Identify().add(property, amount)
            amplitudeClient.identify(identify)
        } catch (e: Exception) {
            trackError("UserPropertiesIncrement", e)
        }
    }

    private fun trackError(event: String, e: Exception) {
        val allParams = errorParams(event, e) + mandatoryParams()
        val params = JSONObject(allParams)
        amplitudeClient.logEvent("Error Sending", params)

        Timber.i(e, "Analytics Event : Amplitude Error: $event\n   params: $params")
    }

    private fun mandatoryParams(): Array<Pair<String, String>> {
        return arrayOf("Connection Type" to Connectivity.getNetwork(application))
    }

    /**
     * The message may be null; the stack trace is captured as text by printing it into a
     * StringWriter.
     */
    private fun errorParams(event: String, e: Exception): Map<String, String?> {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        return mapOf("Event" to event, "Message" to e.message, "Stack Trace" to "$sw")
    }
}
