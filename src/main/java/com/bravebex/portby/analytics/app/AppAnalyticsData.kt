/*
 * Holds the app version in a map-backed typed value, written by the interactor and read by the
 * analytics.
 */
package com.bravebex.portby.analytics.app

import io.denison.typedvalue.common.StringValue
import io.denison.typedvalue.delegate.MapDelegate

class AppAnalyticsData {
    private val delegate = MapDelegate()

    val appVersion by lazy { StringValue(delegate, ".KEY_APP_VERSION") }
}
