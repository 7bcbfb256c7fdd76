/*
 * Checks that AppPreferencesImpl keeps auth state and token across fresh instances on the same
 * application, and that logging out clears them. Each prefs() call builds a new instance, so each
 * block reads only what the block before it stored.
 */
package com.bravebex.preferences

import com.bravebex.preferences.model.AccountInfo
import com.bravebex.preferences.model.AuthProvider
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.preferences.AppPreferencesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    private fun prefs() = AppPreferencesImpl(RuntimeEnvironment.getApplication())

    @Test
    fun authStateAndTokenSurviveANewInstanceAndClearOnLogout() {
        val authorized = AuthState.Authorized(AccountInfo("42", "Bob"), AuthProvider.FACEBOOK)
        prefs().apply {
            assertEquals(AuthState.Unauthorized, authState.get())
            authState.set(authorized)
            authToken.set("token-1")
        }
        prefs().apply {
            assertEquals(authorized, authState.get())
            assertEquals("42", userId)
            assertEquals("token-1", authToken.get())
            authState.set(AuthState.Unauthorized)
            authToken.remove()
        }
        prefs().apply {
            assertEquals(AuthState.Unauthorized, authState.get())
            assertFalse(authToken.isSet())
            // Reading userId while unauthorized throws instead of returning a default.
            assertTrue(runCatching { userId }.isFailure)
        }
    }
}
