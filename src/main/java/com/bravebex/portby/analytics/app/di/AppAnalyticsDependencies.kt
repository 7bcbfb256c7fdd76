/*
 * Declares the outside objects that the analytics component needs before it can be built.
 * PortbyDependencies passes an implementation to AppAnalyticsComponent.init, and Dagger treats
 * each method as a provider.
 */
package com.bravebex.portby.analytics.app.di

import android.app.Application
import com.bravebex.analytics.network.AmplitudeTracker
import com.bravebex.analytics.network.FirebaseTracker
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo

interface AppAnalyticsDependencies {
    fun application(): Application
    fun appPreferences(): AppPreferences
    fun buildInfo(): BuildInfo
    fun appVersion(): String
    fun firebaseTracker(): FirebaseTracker
    fun amplitudeTracker(): AmplitudeTracker
}
