/*
 * Models the sign-in response and flattens it into the token and user fields the app keeps.
 */
package com.bravebex.api.network.data

object Auth {

    /**
     * Copies the token and user id, and renames displayName to userName.
     */
    fun dataFromResponse(response: Response): AuthData {
        return AuthData(response.token, response.user.id, response.user.displayName)
    }

    data class Response(val token: String, val user: User)

    data class User(val displayName: String, val id: String)

    data class AuthData(val token: String, val userId: String, val userName: String)
}
