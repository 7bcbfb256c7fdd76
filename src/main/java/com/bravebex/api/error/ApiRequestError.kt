/*
 * Classifies a failed API request by its underlying exception, and exposes the HTTP status,
 * headers and a fallback message alongside the URL and body.
 */
package com.bravebex.api.error

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import okhttp3.HttpUrl
import retrofit2.HttpException
import java.io.IOException
import java.net.HttpURLConnection

data class ApiRequestError(
    val exception: Throwable,
    val url: HttpUrl,
    val body: String,
) : RuntimeException(exception) {

    val kind: Kind = when {
        // For example, an HttpException with code 401 gives HTTP_UNAUTHORIZED, 451 gives
        // HTTP_UNAVAILABLE_FOR_LEGAL_REASONS, and 500 gives HTTP_GENERAL.
        exception is HttpException -> when (exception.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> Kind.HTTP_UNAUTHORIZED
            HTTP_UNAVAILABLE_FOR_LEGAL_REASONS -> Kind.HTTP_UNAVAILABLE_FOR_LEGAL_REASONS
            else -> Kind.HTTP_GENERAL
        }
        // This branch comes before the IOException branch because MalformedJsonException is itself
        // an IOException; swapping them would report malformed JSON as NETWORK.
        exception is JsonParseException || exception is MalformedJsonException -> Kind.CONVERSION
        exception is IOException -> Kind.NETWORK
        else -> Kind.UNEXPECTED
    }

    /**
     * Null for anything other than an HttpException, such as I/O or parse failures.
     */
    val code: Int? = if (exception is HttpException) exception.code() else null

    val headers: String? = if (exception is HttpException) exception.response()?.headers().toString() else null

    override val message = when {
        exception is HttpException -> exception.message ?: "Network error"
        exception is IOException -> exception.message ?: "Network error"
        else -> exception.message ?: "Unexpected error"
    }

    enum class Kind {
        HTTP_UNAUTHORIZED,
        HTTP_UNAVAILABLE_FOR_LEGAL_REASONS,
        HTTP_GENERAL,
        NETWORK,
        CONVERSION,
        UNEXPECTED,
        ;
    }

    private companion object {

        private const val HTTP_UNAVAILABLE_FOR_LEGAL_REASONS = 451
    }
}
