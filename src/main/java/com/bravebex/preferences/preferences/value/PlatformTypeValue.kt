/*
 * Persists a PlatformType as a marker string under the given key. Reading maps each marker back to
 * its enum constant.
 */
package com.bravebex.preferences.preferences.value

import com.bravebex.preferences.model.PlatformType

import io.denison.typedvalue.KeyValueDelegate
import io.denison.typedvalue.TypedValue

class PlatformTypeValue(
    delegate: KeyValueDelegate,
    key: String,
    defaultValue: PlatformType
) : TypedValue<PlatformType>(delegate, key, defaultValue) {

    /**
     * An empty or unrecognized stored string falls back to defaultValue. With the PROD default set
     * in AppPreferencesImpl, a missing entry reads as PROD.
     */
    override fun get(): PlatformType = when (delegate.getString(key, "")) {
        PLATFORM_STAGING -> PlatformType.STAGING
        PLATFORM_PROD -> PlatformType.PROD
        else -> defaultValue
    }

    override fun set(value: PlatformType) {
        delegate.putString(
            key, when (value) {
                PlatformType.PROD -> PLATFORM_PROD
                PlatformType.STAGING -> PLATFORM_STAGING
            }
        )
    }

    companion object {
        private const val PLATFORM_STAGING = ".PLATFORM_STAGING"
        private const val PLATFORM_PROD = ".PLATFORM_PROD"
    }

}
