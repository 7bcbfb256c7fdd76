/*
 * Backs every AppPreferences value with the default SharedPreferences of the application, reached
 * through one shared PreferenceDelegate. Each typed value gets its own key and, where given, a
 * default. Enum and sealed values go through the custom value classes, which turn them into plain
 * strings.
 */
package com.bravebex.preferences.preferences

import android.app.Application
import android.preference.PreferenceManager

import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.model.PlatformType
import com.bravebex.preferences.preferences.value.AuthStateValue
import com.bravebex.preferences.preferences.value.PlatformTypeValue

import io.denison.typedvalue.common.BoolValue
import io.denison.typedvalue.common.StringValue
import io.denison.typedvalue.date.LocalDateTimeValue
import io.denison.typedvalue.delegate.PreferenceDelegate

import org.threeten.bp.LocalDateTime

class AppPreferencesImpl(app: Application) : AppPreferences {

    private val delegate = PreferenceDelegate(PreferenceManager.getDefaultSharedPreferences(app))

    /**
     * Only this value is built lazily, on first access. Its key also lacks the leading dot the
     * other keys use.
     */
    override val tutorialShowed: BoolValue by lazy { BoolValue(delegate, "KEY_TUTORIAL_SHOWED") }

    /**
     * When nothing is stored, this reads as Unauthorized.
     */
    override val authState = AuthStateValue(
        delegate, ".AUTH_STATE", AuthState.Unauthorized
    )

    override val authToken = StringValue(
        delegate, ".AUTH_TOKEN"
    )

    /**
     * An empty or unrecognized stored platform reads as PROD.
     */
    override val platformType = PlatformTypeValue(
        delegate, ".PLATFORM_TYPE", PlatformType.PROD
    )

    override val showSlideDebugInfo = BoolValue(
        delegate, ".SLIDE_DEBUG_INFO"
    )

    /**
     * A fresh install reads true until something writes false.
     */
    override val firstLaunch = BoolValue(
        delegate, ".FIRST_LAUNCH", true
    )

    /**
     * LocalDateTime.MIN is passed as the default, for when no launch time has been saved.
     */
    override val launchTime: LocalDateTimeValue = LocalDateTimeValue(
        delegate, ".LAUNCH_TIME", LocalDateTime.MIN
    )
}
