/*
 * Adds the stored auth token as a Bearer Authorization header to each outgoing OkHttp request when
 * the token is set, and passes the request through unchanged otherwise.
 */
package com.bravebex.api.interceptor

import com.bravebex.preferences.preferences.AppPreferences

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SessionInterceptor(
    val preferences: AppPreferences
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (preferences.authToken.isSet()) {
            val request = chain.request()
            chain.proceed(addJwtHeader(request, preferences.authToken.get()))
        } else {
            chain.proceed(chain.request())
        }
    }

    fun addJwtHeader(request: Request, token: String): Request {
        // newBuilder copies the request, so the original from the chain is left as it was.
        val builder = request.newBuilder()
        // addHeader appends, so any Authorization header already on the request stays alongside
        // this one.
        builder.addHeader("Authorization", "Bearer $token")
        return builder.build()
    }
}
