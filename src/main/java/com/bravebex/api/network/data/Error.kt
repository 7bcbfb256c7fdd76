/*
 * Models an error reply: message, status and a nullable list of per-field errors.
 */
package com.bravebex.api.network.data

object Error {
    data class Response(
            val message: String,
            val status: Int,
            val errors: List<ErrorData>?
    )

    data class ErrorData(
            val resource: String,
            val field: String,
            val code: String
    )
}
