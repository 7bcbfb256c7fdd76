/*
 * Checks the start flow: with no session the app opens on AuthFragment, and the Facebook button
 * signs in and shows HomeFragment with its four tab items shown. After the first activity is
 * paused, stopped and destroyed, a second launch opens straight on HomeFragment, so the session
 * outlives the activity.
 */
package com.bravebex.app

import android.widget.Button
import com.bravebex.R
import com.bravebex.auth.AuthFragment
import com.bravebex.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun opensAuthThenHomeAfterSignInAndKeepsTheSession() {
        val first = launch()
        assertTrue(router.currentScreen() is AuthFragment)

        click(router.currentScreen()!!.requireView().findViewById<Button>(R.id.facebookButton))
        val home = router.currentScreen()
        assertTrue(home is HomeFragment)
        val tabs = listOf(R.id.itemHome, R.id.itemExplore, R.id.itemNotifications, R.id.itemProfile)
        // Counts the tab items that are shown; a hidden or missing one makes the count less than
        // 4.
        assertEquals(4, tabs.count { home!!.requireView().findViewById<android.view.View>(it).isShown })
        first.pause().stop().destroy()

        launch()
        assertTrue(router.currentScreen() is HomeFragment)
    }
}
