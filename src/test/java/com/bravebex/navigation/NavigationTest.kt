/*
 * Tests AppRouter and Navigator against a bare FragmentActivity holding two FrameLayout
 * containers, one for the root screen and one for overlays. Each test calls router methods and
 * then idles the main looper, so posted fragment transactions run before anything is asserted. The
 * router's callback appends one line per event to log, and the tests compare it after dropping its
 * first entry. From the expected lists, → marks a root screen, ↑ an overlay shown, ↓ an overlay
 * closed and ✕ the activity finishing.
 */
package com.bravebex.navigation

import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bravebex.navigation.navigation.OverlayNavigation
import com.bravebex.navigation.navigation.RootNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    class ScreenA : Fragment()
    class ScreenB : Fragment()
    /**
     * Consumes only the first back press: ++backPresses == 1 is true once, so the second press is
     * left to the router.
     */
    class HomeScreen : Fragment(), OnBackPressHandler {
        var backPresses = 0
        override fun onBackPressed() = ++backPresses == 1
    }

    /**
     * Ids given to the two containers in setUp and passed to RootNavigation and OverlayNavigation,
     * so fragments can be counted per container.
     */
    private val rootId = 0x7f0f0001
    private val overlayId = 0x7f0f0002
    private lateinit var activity: FragmentActivity
    private lateinit var router: AppRouter
    private val log = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(LinearLayout(activity).apply {
            addView(FrameLayout(activity).apply { id = rootId })
            addView(FrameLayout(activity).apply { id = overlayId })
        })
        // The navigator is set and then the activity is attached, the same order for every test.
        router = AppRouter { log += it }
        router.navigator = Navigator(RootNavigation(rootId), OverlayNavigation(overlayId))
        router.attachActivity(activity)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rootScreenIsReplacedWithoutBackStack() {
        val a = ScreenA()
        router.openRootScreen(a)
        idle()
        assertSame(a, router.currentScreen())
        router.openRootScreen(ScreenB())
        idle()
        assertTrue(router.currentScreen() is ScreenB)
        // A single fragment in the root container after the second open shows the root is
        // replaced, not stacked.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.id == rootId })
        assertEquals(listOf("→ ScreenA", "→ ScreenB"), log.drop(1))
    }

    @Test
    fun overlaysStackAndCloseInOrderBeforeTheRootScreenAndTheActivity() {
        val home = HomeScreen()
        router.openRootScreen(home)
        val first = ScreenA()
        val second = ScreenB()
        router.showOverlay(first)
        idle()
        router.showOverlay(second)
        idle()
        assertSame(second, router.currentOverlay())
        // Two stacked overlays are expected to leave one back stack entry in the fragment manager,
        // not one per overlay.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        router.back()
        idle()
        assertSame(first, router.currentOverlay())
        router.back()
        idle()
        assertEquals(null, router.currentOverlay())
        assertFalse(activity.isFinishing)

        router.back() // consumed by the root screen's handler
        assertFalse(activity.isFinishing)
        // The handler has used its one consumed press, so this back finishes the activity, logged
        // as ✕.
        router.back()
        assertTrue(activity.isFinishing)
        assertEquals(
            listOf("→ HomeScreen", "↑ ScreenA", "↑ ScreenB", "↓ ScreenB", "↓ ScreenA", "✕"),
            log.drop(1)
        )
    }

    @Test
    fun closeAllRemovesEveryOverlay() {
        router.showOverlay(ScreenA())
        idle()
        router.showOverlay(ScreenB())
        idle()
        // closeAllOverlays returns true when it removed overlays and false when none were open.
        assertEquals(true, router.closeAllOverlays())
        idle()
        assertEquals(null, router.currentOverlay())
        assertEquals(false, router.closeAllOverlays())

        // No back stack entry is left behind, so back closes the next overlay opened.
        router.showOverlay(ScreenA())
        idle()
        router.back()
        idle()
        assertEquals(null, router.currentOverlay())
    }

    @Test
    fun snapshotsGoBackToTheFragmentsThatTookThem() {
        // A local fragment that returns a fixed snapshot and records what it is handed back, so
        // the test can see restore reach the same instance.
        class Saving : Fragment(), SavableFragment {
            var restored: Any? = null
            override fun takeSnapshot(): Any? = "state"
            override fun setInitialSnapshot(snapshot: Any?) { restored = snapshot }
        }
        val screen = Saving()
        router.openRootScreen(screen)
        idle()
        // saveState collects snapshots from the open fragments, and restoreState gives each back
        // through setInitialSnapshot.
        router.saveState()
        router.restoreState()
        assertEquals("state", screen.restored)
    }
}
