/*
 * Tests the home screen and its feed end to end: tab switching and back, activity recreation,
 * paging, refresh, error rows, likes, reporting, deleting, hashtags and profiles. The backend is
 * seeded through AppTest's HTTP helpers, then the app is launched signed in and driven by clicks
 * that settle afterwards. feed() resolves a FeedFragment shown on top before falling back to the
 * home FEED tab, so the same helpers read both the home feed and hashtag or popular feeds. posts()
 * counts the adapter's loaded posts, while titles() and row() see only shown rows.
 */
package com.bravebex.feeds

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.bravebex.R
import com.bravebex.feed.FeedAdapter
import com.bravebex.feed.FeedFragment
import com.bravebex.feed.item.FeedItemView
import com.bravebex.home.HomeFragment
import com.bravebex.post.PostFragment
import com.bravebex.profile.ProfileFragment
import com.bravebex.profile.posts.item.ProfilePostItemView
import com.bravebex.users.UserListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class FeedTest : FeedsAppTest() {

    private val blue = 0xff2266aa.toInt()

    private fun home() = router.currentScreen() as HomeFragment

    private fun feed(): View = (top() as? FeedFragment ?: home().childFragmentManager.findFragmentByTag("FEED")!!).requireView()

    private fun recycler() = feed().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Counts loaded posts whether or not they are on screen; titles() sees only shown rows.
     */
    private fun posts() = (recycler().adapter as FeedAdapter).dataSize()

    private fun titles() = shown<FeedItemView>(feed()).map { it.findViewById<TextView>(R.id.postTitle).text.toString() }

    /**
     * The first shown row with that title; throws if none is shown.
     */
    private fun row(title: String) = shown<FeedItemView>(feed()).first { it.findViewById<TextView>(R.id.postTitle).text.toString() == title }

    private fun refresh() {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // as a finished pull would; it depends on that field name in the library.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(feed().findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    private fun scrollToEnd() {
        // Goes to the adapter's last position, footer rows included, which makes the feed ask for
        // its next page.
        recycler().scrollToPosition(recycler().adapter!!.itemCount - 1)
        settle()
    }

    /** Opens the post's menu and picks the only item shown (Report for others' posts, Delete for one's own). */
    private fun pickPostMenuItem(title: String) {
        // The menu opens in a popup window; the first ListView inside it holds the menu items.
        click(row(title).findViewById(R.id.postMenu))
        val list = views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        list.performItemClick(list.getChildAt(0), 0, 0)
        settle()
    }

    /**
     * The latest dialog cast to MaterialDialog; another dialog type throws ClassCastException.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    @Test
    fun homeTabsSwitchBackReturnsToFeedAndUploadOpensTheUploadScreen() {
        signInApp(signIn("home-tabs-me"))
        val activity = launch().get()
        val root = home().requireView()
        // Exactly one child fragment of home must be visible; single throws on none or several.
        fun shownTab() = home().childFragmentManager.fragments.single { it.isVisible }.tag

        assertEquals("FEED", shownTab())
        click(root.findViewById(R.id.itemExplore))
        assertEquals("EXPLORE", shownTab())
        click(root.findViewById(R.id.itemNotifications))
        assertEquals("NOTIFICATIONS", shownTab())
        click(root.findViewById(R.id.itemProfile))
        assertEquals("PROFILE", shownTab())
        assertTrue(root.findViewById<View>(R.id.itemProfile).isSelected)

        // Back from a tab other than Feed returns to Feed instead of finishing the activity.
        activity.onBackPressed()
        settle()
        assertEquals("FEED", shownTab())
        assertFalse(activity.isFinishing)

        click(root.findViewById(R.id.uploadButton))
        // Compared by simple class name.
        assertEquals("UploadFragment", top()!!.javaClass.simpleName)
    }

    @Test
    fun aRecreatedActivityKeepsHomeWithItsTabAndItsFeed() {
        val author = signIn("turn-author")
        publish(author, "turned post", colors = listOf(blue))
        val me = signIn("turn-me")
        follow(me, author.userId)
        signInApp(me)
        val controller = launch()
        click(home().requireView().findViewById(R.id.itemProfile))

        // After recreation the Profile tab must still be selected and visible, and the Home tab
        // must still hold the followed author's post.
        controller.recreate()
        settle()
        assertTrue(home().requireView().findViewById<View>(R.id.itemProfile).isSelected)
        assertEquals("PROFILE", home().childFragmentManager.fragments.single { it.isVisible }.tag)
        click(home().requireView().findViewById(R.id.itemHome))
        assertTrue("turned post" in titles())
    }

    @Test
    fun aRecreatedActivityGivesEachOpenPostBackItsOwnPost() {
        val author = signIn("two-posts-author")
        publish(author, "post A", colors = listOf(blue))
        publish(author, "post B", colors = listOf(blue))
        val me = signIn("two-posts-me")
        follow(me, author.userId)
        signInApp(me)
        val controller = launch()
        // Publish gives each slide the post's title, so slideTitle tells which post a PostFragment
        // shows.
        fun shownPost() = (top() as PostFragment).requireView().findViewById<TextView>(R.id.slideTitle).text.toString()

        click(row("post A").findViewById(R.id.preview))
        click(top()!!.requireView().findViewById(R.id.postAuthorAvatar))
        // The stack is now post A, the author's profile and post B, each on top of the last.
        click(shown<ProfilePostItemView>(top()!!.requireView()).first { it.findViewById<TextView>(R.id.postTitle).text.toString() == "post B" }
            .findViewById(R.id.preview))
        assertEquals("post B", shownPost())

        controller.recreate()
        settle()
        assertEquals("post B", shownPost())
        // The first back closes post B, the second the profile, leaving the restored post A.
        activityBack()
        activityBack()
        assertEquals("post A", shownPost())
    }

    @Test
    fun anEmptyFeedShowsPopularPostsUnderItsHeader() {
        publish(signIn("popular-author"), "popular pick", colors = listOf(blue))
        signInApp(signIn("empty-feed-me"))
        launch()

        // The user follows no one, so the feed shows the empty header over popular posts,
        // including the one just published.
        assertNotNull(textView(feed(), string(R.string.feed_empty_header)))
        assertTrue("popular pick" in titles())
    }

    @Test
    fun theFeedLoadsMoreAtTheEndAndRefreshes() {
        // Twelve posts: one page of 10 plus a second of 2.
        val author = signIn("busy-author")
        (1..12).forEach { publish(author, "busy post $it", colors = listOf(blue)) }
        val me = signIn("follower-me")
        follow(me, author.userId)
        signInApp(me)
        launch()

        assertEquals(10, posts())
        assertNull(textView(feed(), string(R.string.feed_empty_header)))
        scrollToEnd()
        // Scrolling to the end loads the remaining 2, giving 10 + 2 = 12.
        assertEquals(12, posts())

        publish(author, "fresh post", colors = listOf(blue))
        recycler().scrollToPosition(0)
        // The post published after the feed loaded shows up only after a refresh, first in the
        // list.
        refresh()
        recycler().scrollToPosition(0)
        settle()
        assertEquals("fresh post", titles().first())
    }

    @Test
    fun aServerErrorShowsTheRetryRowsAndRetryLoads() {
        val author = signIn("flaky-author")
        (1..11).forEach { publish(author, "flaky post $it", colors = listOf(blue)) }
        val me = signIn("flaky-me")
        follow(me, author.userId)
        signInApp(me)
        // A token the backend never issued, so the feed's first page fails.
        prefs.authToken.set("no-such-session")
        launch()

        // First page fails with nothing cached: the error row, then retry loads.
        assertNotNull(textView(feed(), string(R.string.error_feed)))
        // Retry uses whatever token is stored at that moment, so restoring the real one makes it
        // load 10 posts.
        prefs.authToken.set(me.token)
        click(feed().findViewById(R.id.retryButton))
        assertEquals(10, posts())

        // Load more fails: the posts stay with a retry row under them, and retry loads the rest.
        prefs.authToken.set("no-such-session")
        // Load more fails with the bad token, leaving the 10 loaded posts in place.
        scrollToEnd()
        assertEquals(10, posts())
        // A second scroll brings the retry row added under the posts into view.
        scrollToEnd()
        val retry = feed().findViewById<View>(R.id.retryButton)
        assertTrue(retry.isShown)
        prefs.authToken.set(me.token)
        click(retry)
        // Retry loads the one remaining post: 10 + 1 = 11.
        assertEquals(11, posts())
    }

    @Test
    fun likeAndUnlikeAPostAndOpenWhoLikedIt() {
        val author = signIn("liked-author")
        val id = publish(author, "likeable", colors = listOf(blue))
        val me = signIn("liker-me")
        follow(me, author.userId)
        signInApp(me)
        launch()

        // Tapped again before the first answer shows: two like answers, one like.
        row("likeable").findViewById<View>(R.id.likeIcon).performClick()
        // The first tap is not settled, so the second lands before its answer shows; the count and
        // the backend's likesCount both end at 1.
        Thread.sleep(400)
        click(row("likeable").findViewById(R.id.likeIcon))
        assertEquals(string(R.string.likes_count, "1"), row("likeable").findViewById<TextView>(R.id.likeCount).text.toString())
        assertTrue(body("ports/$id", me).contains("\"likesCount\":1"))

        // Tapping the count opens the list of users who liked the post, which must include the
        // signed-in user.
        click(row("likeable").findViewById(R.id.likeCount))
        assertTrue(top() is UserListFragment)
        assertNotNull(textView(top()!!.requireView(), me.name))
        activityBack()

        // A further tap unlikes: the count view hides and the backend's likesCount returns to 0.
        click(row("likeable").findViewById(R.id.likeIcon))
        assertFalse(row("likeable").findViewById<View>(R.id.likeCount).isShown)
        assertTrue(body("ports/$id", me).contains("\"likesCount\":0"))
    }

    /**
     * Closes the view on top through the router, then lets the screens settle.
     */
    private fun activityBack() {
        router.back()
        settle()
    }

    @Test
    fun reportAPostWithAReasonAndDeleteOnesOwnAfterConfirming() {
        val author = signIn("reported-author")
        publish(author, "offensive", colors = listOf(blue))
        val me = signIn("reporter-me")
        val mine = publish(me, "my own", colors = listOf(blue))
        follow(me, author.userId)
        signInApp(me)
        launch()

        pickPostMenuItem("offensive")
        val reasons = dialog().getRecyclerView()
        // Picks the first report reason; a successful report shows report_succeed as a toast.
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        assertEquals(string(R.string.report_succeed), toast())

        // With the author unfollowed, one's own post is the last in the feed: deleted, the feed is empty.
        call("DELETE", "users/${author.userId}/follows", me)
        // With the follow removed through the backend, the refresh leaves only the user's own post
        // in the feed.
        refresh()
        pickPostMenuItem("my own")
        // Confirms the delete dialog; the post leaves the feed, the backend answers 404 for it,
        // and the now empty feed shows feed_empty.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        settle()
        assertFalse("my own" in titles())
        assertEquals(404, status("ports/$mine", me))
        assertNotNull(textView(feed(), string(R.string.feed_empty)))
    }

    @Test
    fun aHashtagOpensItsFeedAndTheAuthorOpensTheProfile() {
        val author = signIn("tagging-author")
        publish(author, "tagged post", tags = listOf("sunsetx"), colors = listOf(blue))
        val me = signIn("tag-reader-me")
        follow(me, author.userId)
        signInApp(me)
        launch()

        val hashtags = row("tagged post").findViewById<TextView>(R.id.hashtags)
        (hashtags.text as Spanned).getSpans(0, hashtags.text.length, ClickableSpan::class.java).single().onClick(hashtags)
        settle()
        assertTrue(top() is FeedFragment)
        // The hashtag feed lists only the post carrying that tag, titled by hashtag_title.
        assertNotNull(textView(feed(), string(R.string.hashtag_title, "sunsetx")))
        assertEquals(listOf("tagged post"), titles())

        // The row's avatar opens the author's profile, which shows the author's name.
        click(row("tagged post").findViewById(R.id.avatar))
        assertTrue(top() is ProfileFragment)
        assertTrue(visibleText(top()!!.requireView()).contains(author.name))
    }
}
