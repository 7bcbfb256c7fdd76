/*
 * Lists what the host app must supply to build the network graph: application context, build flags
 * and URLs, error handling and stored preferences.
 */
package com.bravebex.api.di

import android.app.Application

import com.bravebex.api.error.NetworkErrorHandler
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo

interface NetworkDependencies {
    fun application(): Application
    fun buildInfo(): BuildInfo
    fun errorHandler(): NetworkErrorHandler
    fun appPreferences(): AppPreferences
}
