/*
 * Lists the backend environments a build can point at.
 */
package com.bravebex.preferences.model

enum class PlatformType {
    STAGING,
    PROD
}
