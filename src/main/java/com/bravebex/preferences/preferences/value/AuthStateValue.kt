/*
 * Stores an AuthState as several string entries: a state name under the given key, plus fixed keys
 * for the account id, name and provider. The set method writes these entries and get rebuilds the
 * state from them. The provider is kept by its enum name, not by its lowercase value.
 */
package com.bravebex.preferences.preferences.value

import com.bravebex.preferences.model.AccountInfo
import com.bravebex.preferences.model.AuthProvider
import com.bravebex.preferences.model.AuthState

import io.denison.typedvalue.KeyValueDelegate
import io.denison.typedvalue.TypedValue

class AuthStateValue(
    delegate: KeyValueDelegate,
    key: String,
    defaultValue: AuthState
) : TypedValue<AuthState>(delegate, key, defaultValue) {

    override fun get(): AuthState {
        // A missing state key reads as unauthorized. Any other unknown name reaches the else
        // branch and throws.
        return when (val stateName = delegate.getString(key, AT_AUTH_STATE_UNAUTHORIZED)) {
            AT_AUTH_STATE_AUTHORIZED -> {
                // The provider is read back with AuthProvider.valueOf, so the stored string must
                // match an enum name such as GOOGLE exactly. An empty string makes valueOf throw
                // IllegalArgumentException.
                val provider = delegate.getString(AT_AUTH_STATE_PROVIDER, "").run {
                    AuthProvider.valueOf(this)
                }
                // A null name is saved as an empty string, so it reads back as "" rather than
                // null.
                AuthState.Authorized(
                    accountInfo = AccountInfo(
                        id = delegate.getString(AT_AUTH_STATE_AUTHORIZED_ID, ""),
                        name = delegate.getString(AT_AUTH_STATE_AUTHORIZED_NAME, "")
                    ),
                    provider = provider
                )
            }
            AT_AUTH_STATE_UNAUTHORIZED -> {
                AuthState.Unauthorized
            }
            else -> {
                throw IllegalArgumentException("Unknown auth state $stateName")
            }
        }
    }

    override fun set(value: AuthState) {
        when (value) {
            is AuthState.Authorized -> {
                delegate.putString(AT_AUTH_STATE_AUTHORIZED_ID, value.accountInfo.id)
                delegate.putString(AT_AUTH_STATE_AUTHORIZED_NAME, value.accountInfo.name ?: "")
                delegate.putString(AT_AUTH_STATE_PROVIDER, value.provider.name)
                // The state name is written after the account fields it refers to.
                delegate.putString(key, AT_AUTH_STATE_AUTHORIZED)
            }
            is AuthState.Unauthorized -> {
                // Only the state name changes here. The id, name and provider entries from an
                // earlier login stay stored.
                delegate.putString(key, AT_AUTH_STATE_UNAUTHORIZED)
            }
        }
    }

    companion object {
        /**
         * These keys are constants and do not depend on the key passed to the constructor.
         */
        private const val AT_AUTH_STATE_AUTHORIZED = ".AUTH_STATE_AUTHORIZED"
        private const val AT_AUTH_STATE_UNAUTHORIZED = ".AUTH_STATE_UNAUTHORIZED"
        private const val AT_AUTH_STATE_AUTHORIZED_ID = ".AUTH_STATE_AUTHORIZED_ID"
        private const val AT_AUTH_STATE_AUTHORIZED_NAME = ".AUTH_STATE_AUTHORIZED_NAME"
        private const val AT_AUTH_STATE_PROVIDER = ".AUTH_STATE_PROVIDER"
    }

}
