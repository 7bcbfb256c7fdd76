/*
 * Exchanges a provider token for a session through the API, then stores the returned token and an
 * authorized state holding the account and provider in preferences.
 */
package com.bravebex.auth

import com.bravebex.api.network.PortbyApi
import com.bravebex.preferences.model.AccountInfo
import com.bravebex.preferences.model.AuthProvider
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.preferences.AppPreferences
import io.reactivex.Completable

class AuthInteractor(private val portbyApi: PortbyApi,
                     private val appPreferences: AppPreferences) {

    fun auth(provider: AuthProvider, token: String): Completable = portbyApi.auth(provider.value, token)
            .flatMapCompletable { authData ->
                Completable
                        .fromAction {
                            // Runs only after the API call succeeds; the token is written before
                            // the state, and an exception from either write fails the Completable.
                            appPreferences.authToken.set(authData.token)
                            appPreferences.authState.set(
                                    AuthState.Authorized(
                                            AccountInfo(id = authData.userId, name = authData.userName),
                                            provider))
                        }
    }
}
