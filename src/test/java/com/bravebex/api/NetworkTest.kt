/*
 * Tests that the PortbyApi built from NetworkModule's providers sends the stored session token and
 * sorts failed calls into ApiRequestError kinds. The api(url) helper wires the module's providers
 * by hand around a BuildInfo pointing at url, with an error handler that appends each reported
 * error to handled. failureOf runs a blocking call and casts what it threw to ApiRequestError, so
 * a call that succeeds (null) or throws another type fails the test with a cast exception. The
 * first test talks to a BackendServer, and the second to a JDK HttpServer that answers every
 * request badly.
 */
package com.bravebex.api

import com.bravebex.api.di.NetworkModule
import com.bravebex.api.error.ApiRequestError
import com.bravebex.api.error.NetworkErrorHandler
import com.bravebex.api.network.PortbyApi
import com.bravebex.backend.BackendServer
import com.bravebex.preferences.preferences.AppPreferencesImpl
import com.bravebex.utils.BuildInfo
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferencesImpl(app)
    /**
     * Errors reported to the handler, in order; the tests compare them with the errors the calls
     * threw.
     */
    private val handled = mutableListOf<ApiRequestError>()
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, stopped again
     * in tearDown.
     */
    private val backend = BackendServer(0).start()

    @After
    fun tearDown() = backend.stop()

    private fun api(url: String): PortbyApi {
        val module = NetworkModule()
        val buildInfo = BuildInfo("app", BuildInfo.AppType.PORTALS, "com.bravebex", false, url, url, "", "", "")
        val builder = module.provideOkHttpClientBuilder(
            buildInfo, module.provideHttpCache(app), module.provideHttpLoggingInterceptor(buildInfo)
        )
        val adapter = module.provideCallAdapterFactory(object : NetworkErrorHandler {
            override fun handleApiError(error: ApiRequestError) {
                handled += error
            }
        })
        // The session interceptor is given prefs, so a token stored after the api is built still
        // reaches later requests, as the first test relies on.
        return module.providePortbyApi(buildInfo, builder, adapter, module.provideSessionInterceptor(prefs), prefs)
    }

    private fun failureOf(call: () -> Any): ApiRequestError =
        runCatching { call() }.exceptionOrNull() as ApiRequestError

    @Test
    fun requestsCarryTheStoredSessionTokenAsBearer() {
        val api = api(backend.baseUrl)
        // No token is stored yet, so the backend rejects the feed request with 401, which the call
        // adapter turns into HTTP_UNAUTHORIZED.
        val unauthorized = failureOf { api.userFeed(0, 10, 3).blockingGet() }
        assertEquals(ApiRequestError.Kind.HTTP_UNAUTHORIZED, unauthorized.kind)

        // Storing the token from auth is all it takes for the next request to be authorised.
        prefs.authToken.set(api.auth("facebook", "fb-token").blockingGet().token)
        assertEquals(emptyList<Any>(), api.userFeed(0, 10, 3).blockingGet())
        // Only the 401 was reported: the successful auth and feed calls report nothing, and the
        // reported error equals the thrown one.
        assertEquals(listOf(unauthorized), handled)
    }

    @Test
    fun serverParsingAndNetworkErrorsAreSortedAndReported() {
        // Port 0 lets the OS pick a free port on loopback, read back through broken.address.port.
        val broken = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // /feed gets 200 with a body that is not JSON, giving CONVERSION; every other path
            // gets 500, giving HTTP_GENERAL with code 500 and the request URL.
            createContext("/") { exchange ->
                val (code, body) = if (exchange.requestURI.path == "/feed") 200 to "not json" else 500 to "oops"
                // The bodies are ASCII, so their character count equals their byte count.
                exchange.sendResponseHeaders(code, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        val api = api("http://127.0.0.1:${broken.address.port}/")
        try {
            assertEquals(ApiRequestError.Kind.CONVERSION, failureOf { api.userFeed(0, 10, 3).blockingGet() }.kind)
            val server = failureOf { api.tours(0, 10, 3).blockingGet() }
            assertEquals(ApiRequestError.Kind.HTTP_GENERAL, server.kind)
            assertEquals(500, server.code)
            assertTrue(server.url.encodedPath().endsWith("/tours"))
        } finally {
            // Stopping in finally frees the port even if an assertion fails; once it is stopped,
            // the call below finds nothing listening and fails as NETWORK.
            broken.stop(0)
        }
        val network = failureOf { api.popular(0, 10, 3).blockingGet() }
        assertEquals(ApiRequestError.Kind.NETWORK, network.kind)
        // One error of each of the three kinds, each passed to the handler.
        assertEquals(3, handled.size)
    }
}
