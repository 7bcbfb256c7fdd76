/*
 * Lists the supported sign-in providers, each paired with a lowercase string value.
 */
package com.bravebex.preferences.model

enum class AuthProvider(
    val value: String
) {
    FACEBOOK("facebook"),
    GOOGLE("google")
}
