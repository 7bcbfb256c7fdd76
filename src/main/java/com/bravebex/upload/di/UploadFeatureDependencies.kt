/*
 * Contract the host application implements to hand outside objects to the upload component. These
 * methods are the only way such objects enter the upload graph.
 */
package com.bravebex.upload.di

import android.app.Application
import com.bravebex.api.network.PortbyApi
import com.bravebex.api.preferences.DraftPreferences
import com.bravebex.navigation.AppRouter
import com.bravebex.utils.BuildInfo
import com.jetradar.permissions.MrButler
import okhttp3.OkHttpClient

interface UploadFeatureDependencies {

    fun application(): Application

    fun buildInfo(): BuildInfo

    fun mrButler(): MrButler

    fun appRouter(): AppRouter

    fun portbyApi(): PortbyApi

    fun okHttpClient(): OkHttpClient

    fun draftPreferences(): DraftPreferences

}
