/*
 * Runs on each launch. It stores the app version for analytics, sends the first-launch event once,
 * then starts a session when the timeout has passed. The launch-time preference is reset only when
 * a session starts, so the timeout is measured from the last session start, not from the last
 * launch.
 */
package com.bravebex.portby.analytics.app

import android.content.Intent

import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

class AppAnalyticsInteractor(
    private val analytics: AppAnalytics,
    private val analyticsData: AppAnalyticsData,
    private val appPreferences: AppPreferences,
    private val appVersion: String,
    private val buildInfo: BuildInfo
) {

    fun trackLaunch(intent: Intent) {
        // Runs before any event is sent, so the version property is present in launch and session
        // maps.
        fillAnalyticsData()

        // The flag is cleared once the event is sent, so it goes out on the first launch only.
        if (appPreferences.firstLaunch.get()) {
            analytics.sendEvent(AppAnalyticsEvent.LaunchFirstTime)
            appPreferences.firstLaunch.set(false)
        }

        // Debug builds use a 1-minute timeout; other builds use 1 hour.
        val sessionTimeout = if (buildInfo.debug) {
            Duration.ofMinutes(1)
        } else {
            Duration.ofHours(1)
        }

        // `until` with `MINUTES` counts whole minutes only. From 10:00:30 to 11:00:10 is 59
        // minutes, so with a 1-hour timeout no session starts.
        val sessionExpired = appPreferences
            .launchTime
            .get()
            .until(LocalDateTime.now(), ChronoUnit.MINUTES) >= sessionTimeout.toMinutes()

        if (sessionExpired) {
            analytics.sendEvent(AppAnalyticsEvent.SessionStarted)
            appPreferences.launchTime.set(LocalDateTime.now())
        }
    }

    fun fillAnalyticsData() {
        analyticsData.appVersion.set(appVersion)
    }
}
