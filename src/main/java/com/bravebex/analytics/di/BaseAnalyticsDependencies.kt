/*
 * Supplies the outside objects the analytics graph needs: build info, application and preferences.
 */
package com.bravebex.analytics.di

import android.app.Application
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo

interface BaseAnalyticsDependencies {
    fun buildInfo(): BuildInfo

    fun application(): Application

    fun appPreferences(): AppPreferences
}
