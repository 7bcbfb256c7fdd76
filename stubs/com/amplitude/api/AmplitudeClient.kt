// Stand-in for com.amplitude:android-sdk (AmplitudeClient): writes what it is sent to the Android log (tag
// "Amplitude") instead of sending it anywhere.
package com.amplitude.api

import android.app.Application
import android.content.Context
import android.util.Log
import org.json.JSONObject

class AmplitudeClient internal constructor() {

    fun useAdvertisingIdForDeviceId(): AmplitudeClient = this

    fun initialize(context: Context, apiKey: String): AmplitudeClient {
        Log.i(TAG, "initialize (api key ${if (apiKey.isEmpty()) "empty" else "set"})")
        return this
    }

    fun enableForegroundTracking(app: Application): AmplitudeClient = this

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        Log.i(TAG, "event $eventType $eventProperties")
    }

    fun setUserProperties(userProperties: JSONObject?) {
        Log.i(TAG, "user properties $userProperties")
    }

    fun identify(identify: Identify) {
        Log.i(TAG, "identify $identify")
    }

    private companion object {
        const val TAG = "Amplitude"
    }
}
