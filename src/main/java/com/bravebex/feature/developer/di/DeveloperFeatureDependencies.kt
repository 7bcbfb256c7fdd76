/*
 * Declares what the developer feature needs from its host, namely app preferences.
 */
package com.bravebex.feature.developer.di

import com.bravebex.preferences.preferences.AppPreferences

interface DeveloperFeatureDependencies {
    fun appPreferences(): AppPreferences

}
