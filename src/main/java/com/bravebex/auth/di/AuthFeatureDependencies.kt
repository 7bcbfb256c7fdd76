/*
 * Lists what the auth feature takes from its host: a navigator, app preferences, the PortbyApi
 * client, string lookup and build info.
 */
package com.bravebex.auth.di

import com.bravebex.api.network.PortbyApi
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo
import com.bravebex.utils.provider.StringProvider

interface AuthFeatureDependencies {
    fun externalNavigator(): AuthFeatureExternalNavigator
    fun appPreferences(): AppPreferences
    fun portbyApi(): PortbyApi
    fun stringProvider(): StringProvider
    fun buildInfo(): BuildInfo
}
