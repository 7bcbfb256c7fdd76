/*
 * Exercises the first-launch tutorial and the developer settings screen through the whole app
 * under Robolectric, on a tall screen. The first test drives the tutorial overlay that sits above
 * the Auth screen. It toggles the rooms on page one, steps with Next through three pages and
 * closes with Done. It then checks that the stored shown flag keeps the tutorial away on the next
 * launch until the flag is reset. The second test signs in against the backend, opens developer
 * settings with a long press on the home tab and checks that the debug switch is stored. It also
 * checks that switching platform empties Realm, signs out and schedules a restart.
 */
package com.bravebex.feeds

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import com.bravebex.portby.MainActivity
import java.time.Duration
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bravebex.R
import com.bravebex.auth.AuthFragment
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.model.PlatformType
import com.bravebex.tutorial.portals.TutorialFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import io.realm.Realm
import com.bravebex.api.model.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class FirstLaunchTest : FeedsAppTest() {

    @Test
    fun firstLaunchOpensTheTutorialOverAuthWithThreePagesNextDoneAndSkip() {
        // The controller is kept so this activity can be paused, stopped and destroyed before the
        // next launch. With the tutorial flag unset, the tutorial is expected as an overlay while
        // Auth is the root screen.
        val first = launch()
        assertTrue(router.currentScreen() is AuthFragment)
        val tutorial = router.currentOverlay() as TutorialFragment
        val root = tutorial.requireView()
        val pages = root.findViewById<ViewPager>(R.id.pages)
        val next = root.findViewById<TextView>(R.id.nextButton)

        // Page 1 switches between its two rooms.
        val roomTitle = root.findViewById<TextView>(R.id.roomTitle)
        // The living room is the starting state. Each tap on the preview image toggles between
        // living and kitchen, so two taps bring it back to living.
        assertEquals(string(R.string.tutorial_screen_1_room_living), roomTitle.text.toString())
        click(root.findViewById(R.id.previewPortalImage))
        assertEquals(string(R.string.tutorial_screen_1_room_kitchen), roomTitle.text.toString())
        // While the title reads kitchen, the portal label names the other room, the living room.
        assertEquals(string(R.string.tutorial_screen_1_room_living), root.findViewById<TextView>(R.id.portalText).text.toString())
        click(root.findViewById(R.id.previewPortalImage))
        assertEquals(string(R.string.tutorial_screen_1_room_living), roomTitle.text.toString())

        // Next moves the pager on by one page. On the last page (index 2) it reads Done, and its
        // click closes the overlay instead, leaving Auth underneath.
        click(next)
        assertEquals(1, pages.currentItem)
        click(next)
        assertEquals(2, pages.currentItem)
        assertEquals(string(R.string.tutorial_done), next.text.toString())
        click(next)
        assertNull(router.currentOverlay())
        assertTrue(router.currentScreen() is AuthFragment)

        // Seen once: the next start goes straight to Auth; unset again, Skip closes it at once.
        first.pause().stop().destroy()
        val second = launch()
        assertNull(router.currentOverlay())
        second.pause().stop().destroy()
        // Resetting the preference makes the following launch show the tutorial again, so Skip is
        // checked from page one.
        prefs.tutorialShowed.set(false)
        launch()
        click((router.currentOverlay() as TutorialFragment).requireView().findViewById(R.id.skipButton))
        assertNull(router.currentOverlay())
    }

    @Test
    fun developerSettingsStoreTheSlideDebugSwitchAndAPlatformSwitchWipesDataAndSignsOut() {
        // The user signs in on the backend and then in the app, so the launch starts signed in;
        // the Realm check below expects the published post to have been stored by then.
        val me = signIn("dev-settings-me")
        publish(me, "dev settings post", colors = listOf(0xff2266aa.toInt()))
        signInApp(me)
        val activity = launch().get()
        assertTrue(Realm.getDefaultInstance().where(Post::class.java).findAll().size > 0)

        // A long press on the home tab opens developer settings as an overlay, and settle lets
        // that run before the overlay is read.
        router.currentScreen()!!.requireView().findViewById<android.view.View>(R.id.itemHome).performLongClick()
        settle()
        val settings = router.currentOverlay()!!
        assertEquals("DeveloperSettingsFragment", settings.javaClass.simpleName)
        val root = settings.requireView()

        val debugSwitch = root.findViewById<CompoundButton>(R.id.showSlideDebugView)
        // The switch reflects the stored value; the assertion after the click expects true, so it
        // must start off.
        assertEquals(prefs.showSlideDebugInfo.get(), debugSwitch.isChecked)
        click(debugSwitch)
        assertTrue(prefs.showSlideDebugInfo.get())
        // Production is the checked platform before any switch.
        assertTrue(root.findViewById<CompoundButton>(R.id.serverPlatformProd).isChecked)

        // One click on staging stores the platform and also empties the Realm posts, sets the auth
        // state to unauthorized and clears the token.
        click(root.findViewById(R.id.serverPlatformStaging))
        assertEquals(PlatformType.STAGING, prefs.platformType.get())
        assertEquals(0, Realm.getDefaultInstance().where(Post::class.java).findAll().size)
        assertTrue(prefs.authState.get() is AuthState.Unauthorized)
        assertFalse(prefs.authToken.isSet())

        // The restart (ProcessPhoenix, half a second later) ends the process, so it is checked up
        // to the call: it is pending, and the intent it restarts with resolves to the launcher.
        assertTrue(shadowOf(Looper.getMainLooper()).nextScheduledTaskTime > Duration.ZERO)
        // getRestartIntent is not public in ProcessPhoenix, so it is reached by reflection; the
        // null receiver means it is called as a static method.
        val restartIntent = ProcessPhoenix::class.java.getDeclaredMethod("getRestartIntent", Context::class.java)
            .apply { isAccessible = true }.invoke(null, activity) as Intent
        assertEquals(MainActivity::class.java.name, restartIntent.component!!.className)

        // Started again, the app is signed out.
        launch()
        // With the token cleared, the fresh launch lands on Auth.
        assertTrue(router.currentScreen() is AuthFragment)
    }
}
