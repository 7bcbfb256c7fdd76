/*
 * Declares the persisted app settings as typed values, each read and written through get and set.
 * The userId property is derived from the stored auth state rather than stored itself.
 */
package com.bravebex.preferences.preferences

import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.model.PlatformType

import io.denison.typedvalue.TypedValue
import io.denison.typedvalue.common.BoolValue
import io.denison.typedvalue.common.StringValue
import io.denison.typedvalue.date.LocalDateTimeValue

interface AppPreferences {

    val showSlideDebugInfo: BoolValue

    val tutorialShowed: BoolValue

    val authState: TypedValue<AuthState>

    val authToken: StringValue

    val platformType: TypedValue<PlatformType>

    val firstLaunch: BoolValue

    val launchTime: LocalDateTimeValue

    /**
     * Reads authState on every access. The Unauthorized state throws IllegalStateException, so
     * callers must check for Authorized first.
     */
    val userId: String
        get() = when (val state = authState.get()) {
            is AuthState.Authorized -> state.accountInfo.id
            else -> {
                throw IllegalStateException("can't get userId on unauthorized state")
            }
        }
}
