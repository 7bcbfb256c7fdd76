/*
 * Tells Dagger how to build the analytics objects. It makes a data holder, then an analytics
 * object that combines the application, that holder and both trackers from the component's
 * dependencies.
 */
package com.bravebex.portby.analytics.app.di

import android.app.Application
import com.bravebex.analytics.network.AmplitudeTracker
import com.bravebex.analytics.network.FirebaseTracker
import com.bravebex.portby.analytics.app.AppAnalytics
import com.bravebex.portby.analytics.app.AppAnalyticsData
import dagger.Module
import dagger.Provides

@Module
class AppAnalyticsModule {
    
    /**
     * This has no scope annotation, so Dagger calls it again for every injection and each request
     * gets a new holder.
     */
    @Provides
    fun provideAppAnalyticsData() = AppAnalyticsData()

    @Provides
    fun provideAppAnalytics(
        application: Application,
        analyticsData: AppAnalyticsData,
        amplitude: AmplitudeTracker,
        firebase: FirebaseTracker
    ): AppAnalytics {
        return AppAnalytics(application, analyticsData, amplitude, firebase)
    }
}
