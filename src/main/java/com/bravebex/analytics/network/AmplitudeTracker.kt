/*
 * Contract for sending Amplitude events and incrementing user properties. Event properties and
 * user properties are both optional; amount defaults to 1.
 */
package com.bravebex.analytics.network

import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

interface AmplitudeTracker {

    fun track(
            eventName: String,
            eventProperties: Map<String, Any>? = null,
            userParams: Map<String, Any>? = null
    )

    fun incrementUserProperty(
            propertyName: String,
            amount: Int = 1
    )

    companion object {
        // The US locale keeps ASCII digits in formatted timestamps whatever the device locale is.
        val AMPLITUDE_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter
                .ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)
    }
}
