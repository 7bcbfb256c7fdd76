/*
 * Runs the app against a backend no test in this class publishes to, so feeds and lists start
 * empty, and some steps run inside backendDown, where the app's requests fail. The 2000dp-tall
 * screen gives lists room to lay out more rows. The cases show the sign-in error, Explore's
 * per-section error rows with retry, and the empty feed's link to Explore.
 */
package com.bravebex.feeds

import android.widget.Button
import com.bravebex.R
import com.bravebex.auth.AuthFragment
import com.bravebex.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A backend of its own: no test here publishes a post, and some stop it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class EmptyAndDownTest : FeedsAppTest() {

    @Test
    fun aFailedSignInShowsItsMessageAndStaysOnAuth() = backendDown {
        // Set before launch so the app opens on the Auth screen; no signInApp, so no token is
        // stored.
        prefs.tutorialShowed.set(true)
        launch()
        click(router.currentScreen()!!.requireView().findViewById<Button>(R.id.facebookButton))

        // A failed sign-in shows auth_error_no_token as a toast and stores no token.
        assertEquals(string(R.string.auth_error_no_token), toast())
        assertTrue(router.currentScreen() is AuthFragment)
        assertFalse(prefs.authToken.isSet())
    }

    @Test
    fun exploreShowsAnErrorRowForEachSectionAndRetryLoadsThem() {
        signInApp(signIn("explore-down-me"))
        launch()
        val home = router.currentScreen() as HomeFragment
        // Only the tab switch runs with the backend down, so both Explore sections fail their
        // first load while the retries below run with it up.
        backendDown {
            click(home.requireView().findViewById(R.id.itemExplore))
        }
        val explore = home.childFragmentManager.findFragmentByTag("EXPLORE")!!.requireView()
        assertNotNull(textView(explore, string(R.string.error_explore_tags)))
        assertNotNull(textView(explore, string(R.string.error_explore_posts)))

        // Clicks each shown retry button, one per failed section; both error rows must then be
        // gone.
        shown<Button>(explore).filter { it.id == R.id.retryButton }.forEach { click(it) }
        assertNull(textView(explore, string(R.string.error_explore_tags)))
        assertNull(textView(explore, string(R.string.error_explore_posts)))
    }

    @Test
    fun withNoPostsAnywhereTheFeedIsEmptyAndItsButtonOpensExplore() {
        signInApp(signIn("nothing-anywhere-me"))
        launch()
        val home = router.currentScreen() as HomeFragment
        val feed = home.childFragmentManager.findFragmentByTag("FEED")!!.requireView()
        assertNotNull(textView(feed, string(R.string.feed_empty)))

        // The empty feed's Explore text switches the bottom bar to the Explore tab and shows its
        // fragment.
        click(textView(feed, string(R.string.feed_empty_explore))!!)
        assertTrue(home.requireView().findViewById<android.view.View>(R.id.itemExplore).isSelected)
        assertTrue(home.childFragmentManager.findFragmentByTag("EXPLORE")!!.isVisible)
    }
}
