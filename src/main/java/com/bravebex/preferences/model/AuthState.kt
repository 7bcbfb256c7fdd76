/*
 * Models login state as either an authorized account with its provider, or unauthorized.
 */
package com.bravebex.preferences.model

sealed class AuthState {
    data class Authorized(val accountInfo: AccountInfo, val provider: AuthProvider) : AuthState()

    object Unauthorized : AuthState()
}
