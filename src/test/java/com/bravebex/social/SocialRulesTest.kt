/*
 * Checks the social screens when requests run without a valid session. A follow fails with a toast
 * and the row keeps its Follow button. Both notification tabs show their error. Once a real token
 * is stored, retry loads each tab, and a new follow succeeds, showing that the failed attempt
 * changed nothing on the server.
 */
package com.bravebex.social

import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.bravebex.R
import com.bravebex.home.root.RootNotificationsFragment
import com.bravebex.notifications.NotificationsFragment
import com.bravebex.preferences.di.CorePreferencesComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SocialRulesTest : SocialAppTest() {

    /**
     * The router's current screen; its child fragments hold the tab contents.
     */
    private fun home() = router.currentScreen()!!

    @Test
    fun withoutAValidSessionFollowFailsInPlaceListsShowErrorOrEmptyAndRetryLoads() {
        val me = signIn("rules-me"); val fan = signIn("rules-fan")
        follow(fan, me.userId)

        // The followers list needs no session; following does, and the row keeps its state.
        val followers = followersTab(me.copy(token = "expired"))
        // The followers tab was opened for a copy of me with its token replaced. The list still
        // loads, but the follow is refused and the toast shows error_follow.
        clickIn(rows(followers.requireView(), fan.name).single(), R.id.follow)
        assertEquals(followers.getString(R.string.error_follow), ShadowToast.getTextOfLatestToast())
        assertTrue(rows(followers.requireView(), fan.name).single().findViewById<View>(R.id.follow).isShown)

        // Notifications fail with no cache: the error shows; a retry with a session loads them.
        tab(R.id.itemNotifications)
        val root = home().childFragmentManager.fragments.filterIsInstance<RootNotificationsFragment>().single()
        val (following, you) = root.childFragmentManager.fragments.filterIsInstance<NotificationsFragment>()
        assertTrue(text(following), text(following).contains(root.getString(R.string.error_notifications)))
        // Writing the real token into preferences affects later requests only; the screens stay as
        // they are until a retry.
        CorePreferencesComponent.get().appPreferences().authToken.set(me.token)
        // The view tree can hold more than one retryButton, so the test clicks the one that is
        // shown.
        click(views(following.requireView(), Button::class.java).first { it.id == R.id.retryButton && it.isShown })
        // Me follows no one, so a successful load of the Following tab shows the empty text.
        assertTrue(text(following), text(following).contains(root.getString(R.string.empty_notifications)))
        root.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 1
        settle()
        // The You tab had failed as well; its retry loads fan's follow.
        click(views(you.requireView(), Button::class.java).first { it.id == R.id.retryButton && it.isShown })
        assertTrue(text(you), text(you).contains(fan.name))

        // The failed follow left the fan unfollowed: with a session, Follow now follows.
        tab(R.id.itemProfile)
        // With the stored token, Follow on the same row now succeeds, and the API's isFollowed
        // confirms it.
        clickIn(rows(followers.requireView(), fan.name).single(), R.id.follow)
        assertTrue(api("GET", "users/${fan.userId}", me).asJsonObject.get("isFollowed").asBoolean)
    }
}
