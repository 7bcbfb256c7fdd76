/*
 * Caches phone, tablet and right-to-left flags read from resources. onConfigurationChanged must be
 * called with the new context, or the flags keep their construction-time values.
 */
package com.bravebex.utils

import android.content.Context

class DeviceInfo(context: Context) {
    var isPhone = context.resources.getBoolean(R.bool.is_phone)
    var isTablet = !context.resources.getBoolean(R.bool.is_phone)
    var isRtl = context.resources.getBoolean(R.bool.is_rtl)

    fun onConfigurationChanged(context: Context) {
        isPhone = context.resources.getBoolean(R.bool.is_phone)
        isTablet = !context.resources.getBoolean(R.bool.is_phone)
        isRtl = context.resources.getBoolean(R.bool.is_rtl)
    }
}
