/*
 * Exposes the Amplitude and Firebase trackers that the analytics dependency graph builds.
 */
package com.bravebex.analytics

import com.bravebex.analytics.network.AmplitudeTracker
import com.bravebex.analytics.network.FirebaseTracker

interface BaseAnalyticsApi {
    fun amplitudeTracker(): AmplitudeTracker
    fun firebaseTracker(): FirebaseTracker
}
