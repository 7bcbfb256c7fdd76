/*
 * Declares the single entry point other code uses to reach the app's preferences.
 */
package com.bravebex.preferences

import com.bravebex.preferences.preferences.AppPreferences

interface CorePreferencesApi {
    fun appPreferences(): AppPreferences
}
