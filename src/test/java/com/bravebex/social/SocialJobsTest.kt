/*
 * Robolectric end-to-end tests of the social screens. Each test creates users, ports, follows and
 * comments through the base class's sign-in and API helpers, then launches the app as one user and
 * drives real views by clicking, scrolling and refreshing. Every check reads both sides: what the
 * screen shows and what the API reports back for the same user. Every interaction is followed by
 * settle(), so queued main-thread work finishes before the next assertion. Each test signs in
 * users under its own name prefix, so users and content from different tests stay apart.
 */
package com.bravebex.social

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bravebex.R
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.auth.AuthFragment
import com.bravebex.feature.comments.post.PostCommentsFragment
import com.bravebex.feature.comments.slide.SlideCommentsFragment
import com.bravebex.feed.FeedFragment
import com.bravebex.home.root.RootNotificationsFragment
import com.bravebex.notifications.NotificationsFragment
import com.bravebex.portby.navigator.ScreenNavigatorComponent
import com.bravebex.post.PostFragment
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.preferences.model.AuthState
import com.bravebex.profile.ProfileFragment
import com.bravebex.profile.posts.ProfilePostsFragment
import com.bravebex.ui.recycler.adapter.DataAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import android.widget.ListView
import android.view.MenuItem
import org.robolectric.shadows.ShadowToast
import io.realm.Realm

@RunWith(RobolectricTestRunner::class)
class SocialJobsTest : SocialAppTest() {

    /**
     * The router's current screen, asserted non-null. Tests reach tab contents, such as the
     * notifications root, through its child fragment manager.
     */
    private fun home() = router.currentScreen()!!

    /**
     * The cast throws unless the top screen is a ProfileFragment. It returns the user id the
     * profile was opened with, which tells a test whose profile a click opened.
     */
    private fun profileOf() = (top() as ProfileFragment).component.initialData().userId

    /**
     * Counts the data items of the first visible RecyclerView under the fragment, not the rows
     * laid out on screen. Filtering on isShown skips lists in hidden pager pages. Paging checks
     * read 10 for the first page, then 11 or 13 after load-more.
     */
    private fun dataSize(fragment: androidx.fragment.app.Fragment) =
        (views(fragment.requireView(), RecyclerView::class.java).first { it.isShown }.adapter as DataAdapter).dataSize()

    /**
     * Picks an entry of the latest popup window by matching each adapter item's MenuItem id rather
     * than a fixed position, so a reordered menu still resolves. first() throws if no entry has
     * the id.
     */
    private fun menu(itemId: Int) {
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = views(window.contentView, ListView::class.java).first()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
        // performItemClick runs the popup list's item listener just as a tap on that row would.
        list.performItemClick(list, position, 0)
        settle()
    }

    @Test
    fun notificationsOfBothTabsLoadRefreshLoadMoreAndOpenWhatTheyName() {
        // Four users: me owns the port, fan follows, likes and comments on it, and friend is
        // followed by me.
        val me = signIn("notes-me"); val fan = signIn("notes-fan"); val friend = signIn("notes-friend"); val other = signIn("notes-other")
        val post = publish(me, "Noted port", colors = listOf(Color.RED))
        follow(fan, me.userId)
        api("POST", "ports/$post/like", fan, emptyMap<String, Any>())
        (1..11).forEach { comment(fan, post, "remark $it") }
        // Me follows friend and friend follows other, which gives me's Following tab an event that
        // names other.
        follow(me, friend.userId); follow(friend, other.userId)

        launchAs(me)
        tab(R.id.itemNotifications)
        // single() asserts there is exactly one notifications root. The destructuring takes its
        // first two NotificationsFragment children in order, Following and then You.
        val root = home().childFragmentManager.fragments.filterIsInstance<RootNotificationsFragment>().single()
        val (following, you) = root.childFragmentManager.fragments.filterIsInstance<NotificationsFragment>()
        assertTrue(text(following), text(following).contains(other.name))

        // Pager page 1 is the You tab; settle lets it load its first page.
        root.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 1
        settle()
        // The first page holds 10 of fan's 13 events; scrolling to the end loads the remaining 3.
        assertEquals(10, dataSize(you))
        scrollToEnd(you)
        assertEquals(13, dataSize(you)) // 11 comments, a like and a follow
        assertTrue(text(you).contains(fan.name))
        // Scrolling to the last position lays out the oldest rows, where the single like is, so
        // that rows() can find it by its text.
        views(you.requireView(), RecyclerView::class.java).first().scrollToPosition(12); settle()
        assertEquals(1, rows(you.requireView(), root.getString(R.string.liked_port)).size)

        comment(fan, post, "fresh #sunset @[${friend.name}](portby://user/${friend.userId})")
        refresh(you)
        // The newest event is at the top, so the list is scrolled back to position 0 before the
        // row is looked up.
        views(you.requireView(), RecyclerView::class.java).first().scrollToPosition(0); settle()
        val row = rows(you.requireView(), "fresh").single()
        // Each click opens a screen and back() returns to the same row. The hashtag opens a feed,
        // the mention opens friend's profile, the avatar opens the commenter's profile and the
        // preview opens the post.
        clickSpan(row.findViewById(R.id.text), "sunset")
        assertTrue(top() is FeedFragment); back()
        clickSpan(row.findViewById(R.id.text), friend.name)
        assertEquals(friend.userId, profileOf()); back()
        clickIn(row, R.id.avatar)
        assertEquals(fan.userId, profileOf()); back()
        clickIn(row, R.id.preview)
        assertTrue(top() is PostFragment)
    }

    /**
     * In a follower row, Follow takes effect at once, while Unfollow waits for a confirm dialog.
     * Both are checked through the API's isFollowed for me, not only through the row's button.
     */
    @Test
    fun followersListFollowsAtOnceUnfollowsAfterConfirmAndOpensAProfileWhereFollowAndReportWork() {
        val me = signIn("users-me"); val alice = signIn("users-alice"); val bob = signIn("users-bob")
        // Alice and bob follow me and me follows bob back, so alice's row offers Follow and bob's
        // row offers Unfollow.
        follow(alice, me.userId); follow(bob, me.userId); follow(me, bob.userId)

        val followers = followersTab(me)

        clickIn(rows(followers.requireView(), alice.name).single(), R.id.follow)
        assertTrue(api("GET", "users/${alice.userId}", me).asJsonObject.get("isFollowed").asBoolean)
        // Once the follow succeeds, the row shows Unfollow in place of Follow.
        assertTrue(rows(followers.requireView(), alice.name).single().findViewById<View>(R.id.unfollow).isShown)

        clickIn(rows(followers.requireView(), bob.name).single(), R.id.unfollow)
        assertTrue(api("GET", "users/${bob.userId}", me).asJsonObject.get("isFollowed").asBoolean) // not before the confirm
        confirm()
        assertFalse(api("GET", "users/${bob.userId}", me).asJsonObject.get("isFollowed").asBoolean)
        assertTrue(rows(followers.requireView(), bob.name).single().findViewById<View>(R.id.follow).isShown)

        // The username opens alice's profile on top. It is kept as overlay so its buttons can
        // still be reached after dialogs close.
        clickIn(rows(followers.requireView(), alice.name).single(), R.id.username)
        assertEquals(alice.userId, profileOf())
        val overlay = top()!!
        assertTrue(text(overlay).contains(alice.name))
        // Alice is now followed, so followBtn unfollows and asks for a confirm. The second click
        // follows again without a dialog.
        click(overlay.requireView().findViewById(R.id.followBtn))
        confirm()
        assertFalse(api("GET", "users/${alice.userId}", me).asJsonObject.get("isFollowed").asBoolean)
        click(overlay.requireView().findViewById(R.id.followBtn))
        assertTrue(api("GET", "users/${alice.userId}", me).asJsonObject.get("isFollowed").asBoolean)

        // Report opens a dialog listing reasons. Clicking the first reason sends the report, and
        // the success text appears as the latest toast.
        click(overlay.requireView().findViewById(R.id.moreBtn))
        menu(R.id.menu_report)
        val dialog = ShadowDialog.getLatestDialog()
        val list = views(dialog.window!!.decorView, RecyclerView::class.java).first()
        list.getChildAt(0).performClick(); settle()
        assertEquals(overlay.getString(R.string.report_succeed), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Eleven followers load as a page of 10 plus 1. After the first fan is followed back,
     * load-more must still end with 11 items, not 12.
     */
    @Test
    fun aFanFollowedBackInTheFollowersListIsListedOnceWhenTheListLoadsMore() {
        val me = signIn("more-me")
        (1..11).forEach { follow(signIn("more-fan-$it"), me.userId) }

        val followers = followersTab(me)
        // Child 0 of the shown list is the first follower row laid out.
        clickIn(views(followers.requireView(), RecyclerView::class.java).first { it.isShown }.getChildAt(0), R.id.follow)
        scrollToEnd(followers)
        assertEquals(11, dataSize(followers))
    }

    /**
     * Eleven ports fill a first page of 10 and one more on load-more. The test then opens, deletes
     * and logs out from the own profile.
     */
    @Test
    fun ownProfileShowsPortsOpensDeletesAfterConfirmLoadsMoreAndLogsOut() {
        val me = signIn("own-me")
        (1..11).forEach { publish(me, "Own port $it", colors = listOf(Color.BLUE)) }

        val profile = ownProfile(me)
        assertTrue(text(profile).contains(me.name))
        val ports = profile.childFragmentManager.fragments.filterIsInstance<ProfilePostsFragment>().single()
        assertEquals(10, dataSize(ports))
        scrollToEnd(ports)
        assertEquals(11, dataSize(ports))

        views(ports.requireView(), RecyclerView::class.java).first().scrollToPosition(0); settle()
        // After scrolling back to position 0, the row for "Own port 11" is laid out, and its
        // preview opens the post.
        clickIn(rows(ports.requireView(), "Own port 11").single(), R.id.preview)
        assertTrue(top() is PostFragment); back()

        // A long press on the preview asks to delete the port. After the confirm, the API lists 10
        // of my non-tour ports and the row is gone.
        rows(ports.requireView(), "Own port 11").single().findViewById<View>(R.id.preview).performLongClick(); settle()
        confirm()
        assertEquals(10, api("GET", "ports?filter=author:${me.userId},isTour:false", me).asJsonArray.size())
        assertTrue(rows(ports.requireView(), "Own port 11").isEmpty())

        // Logout from the profile menu returns the router to the auth screen, stores Unauthorized
        // as the auth state and leaves no Post objects in the default Realm.
        click(profile.requireView().findViewById(R.id.moreBtn))
        menu(R.id.menu_logout)
        assertTrue(router.currentScreen() is AuthFragment)
        assertEquals(AuthState.Unauthorized, CorePreferencesComponent.get().appPreferences().authState.get())
        assertTrue(Realm.getDefaultInstance().where(com.bravebex.api.model.Post::class.java).findAll().isEmpty())
    }

    /**
     * When the only port is deleted, the posts list has no data left and must show the
     * empty-profile text.
     */
    @Test
    fun deletingTheLastOwnPortLeavesTheProfileEmpty() {
        val me = signIn("last-port-me")
        publish(me, "Last port", colors = listOf(Color.BLUE))

        val profile = ownProfile(me)
        val ports = profile.childFragmentManager.fragments.filterIsInstance<ProfilePostsFragment>().single()
        rows(ports.requireView(), "Last port").single().findViewById<View>(R.id.preview).performLongClick(); settle()
        confirm()
        // text(ports) is also the failure message, so a failed check prints what the screen
        // showed.
        assertTrue(text(ports), text(ports).contains(profile.getString(R.string.empty_profile_posts)))
    }

    /**
     * Post comments: opened from the comment icon on the feed row, refreshed, added, deleted after
     * a confirm, with the links in a guest comment opening a feed and a profile.
     */
    @Test
    fun postCommentsLoadRefreshAddDeleteAndOpenMentionsAndHashtags() {
        val me = signIn("comments-me"); val guest = signIn("comments-guest")
        val post = publish(me, "Commented port", colors = listOf(Color.GREEN))
        comment(guest, post, "lovely #meadow by @[${guest.name}](portby://user/${guest.userId})")

        launchAs(me)
        // The launched home screen lists my port; its comment icon puts PostCommentsFragment on
        // top.
        click(rows(home().requireView(), "Commented port").single().findViewById(R.id.commentIcon))
        val comments = top() as PostCommentsFragment
        assertTrue(text(comments).contains("lovely"))

        comment(guest, post, "later words")
        refresh(comments)
        assertTrue(text(comments).contains("later words"))

        val input = comments.requireView().findViewById<EditText>(R.id.newComment)
        // Sending with an empty input adds nothing: the API still counts only the guest's 2
        // comments.
        click(comments.requireView().findViewById(R.id.send))
        assertEquals(2, api("GET", "comments/port/$post", me).asJsonArray.size())
        input.setText("my own words")
        click(comments.requireView().findViewById(R.id.send))
        assertEquals(3, api("GET", "comments/port/$post", me).asJsonArray.size())
        val mine = rows(comments.requireView(), "my own words").single()
        // The delete button sits in my own comment's row and needs a confirm, after which the
        // count is back to 2.
        clickIn(mine, R.id.delete)
        confirm()
        assertEquals(2, api("GET", "comments/port/$post", me).asJsonArray.size())
        assertFalse(text(comments).contains("my own words"))

        val guestRow = rows(comments.requireView(), "lovely").single()
        clickSpan(guestRow.findViewById(R.id.text), "meadow")
        assertTrue(top() is FeedFragment); back()
        clickSpan(guestRow.findViewById(R.id.text), guest.name)
        assertEquals(guest.userId, profileOf())
    }

    /**
     * Comments tied to a point on a slide. The point is created by posting a comment with a
     * slideId and a position, and the reply gives the pointId.
     */
    @Test
    fun slidePointCommentsLoadAddDeleteAndOpenHashtags() {
        val me = signIn("points-me"); val guest = signIn("points-guest")
        val post = publish(me, "Pointed port", colors = listOf(Color.YELLOW))
        // The _id of the published port's first slide names the slide the point is placed on.
        val slideId = api("GET", "ports/$post", me).asJsonObject.getAsJsonArray("slides")[0].asJsonObject.get("_id").asString
        // The reply's comment object carries pointId, which later requests use as
        // comments/point/{pointId}.
        val pointId = api("POST", "comments", guest, mapOf("portId" to post, "slideId" to slideId,
            "point" to mapOf("position" to listOf(1, 0, 0)), "text" to "look #corner")).asJsonObject
            .getAsJsonObject("comment").get("pointId").asString

        launchAs(me)
        // The Post screen opens these comments from a point of the 360° view, which GL drawing can't show here.
        ScreenNavigatorComponent.get().commentsScreenNavigator()
            .showSlideComments(post, slideId, SlidePoint().apply { id = pointId }, false)
        settle()
        // The navigator call puts SlideCommentsFragment on top, and it shows the guest's comment.
        val comments = top() as SlideCommentsFragment
        assertTrue(text(comments).contains("look"))

        comments.requireView().findViewById<EditText>(R.id.newComment).setText("seen it")
        click(comments.requireView().findViewById(R.id.send))
        // My comment joins the guest's, making 2 on the point; deleting it after a confirm leaves
        // 1.
        assertEquals(2, api("GET", "comments/point/$pointId", me).asJsonArray.size())
        clickIn(rows(comments.requireView(), "seen it").single(), R.id.delete)
        confirm()
        assertEquals(1, api("GET", "comments/point/$pointId", me).asJsonArray.size())
        assertFalse(text(comments).contains("seen it"))

        clickSpan(rows(comments.requireView(), "look").single().findViewById<TextView>(R.id.text), "corner")
        assertTrue(top() is FeedFragment)
    }
}
