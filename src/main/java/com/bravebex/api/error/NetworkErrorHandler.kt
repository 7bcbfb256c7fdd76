/*
 * Receives each wrapped API failure before the subscriber gets it.
 */
package com.bravebex.api.error

interface NetworkErrorHandler {

    fun handleApiError(error: ApiRequestError)
}
