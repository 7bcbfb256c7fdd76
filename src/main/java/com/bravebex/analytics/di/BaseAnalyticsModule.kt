/*
 * Dagger module that builds singleton Firebase and Amplitude trackers. The FirebaseAnalytics
 * instance and the AmplitudeClient are built first, and each is then wrapped by its tracker
 * implementation.
 */
package com.bravebex.analytics.di

import android.app.Application
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.bravebex.analytics.network.AmplitudeTracker
import com.bravebex.analytics.network.FirebaseTracker
import com.bravebex.analytics.network.impl.AmplitudeTrackerImpl
import com.bravebex.analytics.network.impl.FirebaseTrackerImpl
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BaseAnalyticsModule {

    @Provides
    @Singleton
    fun provideFirebaseTracker(analytics: FirebaseAnalytics): FirebaseTracker {
        return FirebaseTrackerImpl(analytics)
    }

    @Provides
    @Singleton
    fun provideFirebase(
            app: Application,
            appPreferences: AppPreferences
    ): FirebaseAnalytics {
        // The user ID is set only when the instance is created, and only if the stored auth state
        // is Authorized; other states leave it unset. Because the instance is a singleton, later
        // login changes are not applied here.
        return FirebaseAnalytics.getInstance(app)
                .apply {
                    when (val authState = appPreferences.authState.get()) {
                        is AuthState.Authorized -> {
                            setUserId(authState.accountInfo.id)
                        }
                    }
                }
    }

    @Provides
    @Singleton
    fun provideAmplitudeTracker(
            app: Application,
            amplitudeClient: AmplitudeClient
    ): AmplitudeTracker {
        return AmplitudeTrackerImpl(app, amplitudeClient)
    }

    @Provides
    @Singleton
    fun provideAmplitudeClient(
            app: Application,
            buildInfo: BuildInfo
    ): AmplitudeClient {
        // Each configuration call returns the client, which lets the setup be chained. The
        // advertising ID option is set before initialize, and initialization uses the key from
        // build info.
        return Amplitude.getInstance()
                .useAdvertisingIdForDeviceId()
                .initialize(app, buildInfo.amplitudeKey)
                .enableForegroundTracking(app)
    }
}
