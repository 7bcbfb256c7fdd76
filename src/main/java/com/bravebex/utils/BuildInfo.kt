/*
 * Holds the build-time settings one app build runs with, and AppType marks which of two app
 * variants it is.
 */
package com.bravebex.utils

data class BuildInfo(
    val appName: String,
    val appType: AppType,
    val packageName: String,
    val debug: Boolean,
    val platformProdUrl: String,
    val platformStagingUrl: String,
    val amplitudeKey: String,
    val facebookProdAppId: String,
    val facebookStagingAppId: String
) {

    enum class AppType {
        PORTALS,
        FOODAGRAM
    }
}
