/*
 * Covers actions on an opened post: adding a point with a long press, liking and unliking,
 * reporting, and deleting. Each check waits on the UI and then reads the server's copy of the post
 * through serverPost. chooseFromMenu picks menu items. It finds the ListView in the popup and
 * clicks the entry whose title matches a string resource.
 */
package com.bravebex.postjobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bravebex.R
import com.bravebex.feed.FeedFragment
import com.bravebex.post.PostFragment
import com.bravebex.post.slide.SlidePhotoFragment
import com.bravebex.profile.ProfileFragment
import com.bravebex.ui.view.PhotoViewWithPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowApplication
import android.view.MenuItem
import android.widget.ListView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostActionsJobTest : PostJobTest() {

    private fun photo(post: PostFragment) = waitFor("the photo") {
        (slide(post) as? SlidePhotoFragment)?.view?.findViewById<PhotoViewWithPoints>(R.id.photoViewer)?.takeIf { it.drawable != null && it.isShown }
    }

    @Test
    fun aLongPressOnThePhotoAddsAPointWithItsFirstComment() {
        val author = signIn("point-author")
        val id = publish(author, "Bridge", colors = listOf(0xFF00FF00.toInt()))
        val post = openFromFeed(author)
        val viewer = photo(post)

        // A long press at the centre of the displayed image opens the new point dialog, so the
        // stored position should come out near 0.5.
        viewer.displayRect.let { touch(viewer, it.centerX(), it.centerY(), long = true) }
        val dialog = waitFor("the new point dialog") { post.requireView().findViewById<EditText>(R.id.editText) }
        val submit = post.requireView().findViewById<TextView>(R.id.submitBtn)
        // Blank text keeps submit disabled; real text is then entered and submitted.
        dialog.setText("  ")
        assertFalse(submit.isEnabled)
        dialog.setText("the arch")
        click(submit)

        assertShown(post, "the arch")
        // Reads the first slide's points from the server. Its comments hold one entry, and the
        // entry's first position coordinate is within 0.05 of the centre.
        val point = serverPost(id).getAsJsonArray("slides")[0].asJsonObject.getAsJsonObject("points").getAsJsonArray("comments")
        assertEquals(1, point.size())
        assertEquals(0.5, point[0].asJsonObject.getAsJsonArray("position")[0].asDouble, 0.05)
        // The editor is gone from the post view once the point is submitted.
        assertTrue(post.requireView().findViewById<View?>(R.id.editText) == null)
    }

    @Test
    fun likeUnlikeReportAndDeleteOwnPost() {
        val author = signIn("actions-author")
        val reader = signIn("actions-reader")
        follow(reader, author.userId)
        val id = publish(author, "Tower", colors = listOf(0xFF00FF00.toInt()))

        val post = openFromFeed(reader)
        val likes = post.requireView().findViewById<TextView>(R.id.likesCount)
        // Each click on the like count toggles the like, and the new count is waited for rather
        // than read at once.
        click(likes)
        waitFor("the like") { likes.takeIf { it.text == "1" } }
        // isLiked is read with the reader's session; the like count is read without one.
        assertTrue(serverPost(id, reader).get("isLiked").asBoolean)
        click(likes)
        waitFor("the unlike") { likes.takeIf { it.text == "0" } }
        assertEquals(0, serverPost(id).get("likesCount").asInt)

        chooseFromMenu(post, R.string.menu_report)
        // The report dialog lists its choices in a RecyclerView that is measured and laid out by
        // hand, so position 0 has a view holder whose item can be clicked.
        click(viewsOf<androidx.recyclerview.widget.RecyclerView>(ShadowDialog.getLatestDialog().window!!.decorView).first().let {
            it.measure(0, 0); it.layout(0, 0, 500, 1000); it.findViewHolderForAdapterPosition(0)!!.itemView
        })
        // A report counts as sent once the report_succeed toast appears.
        waitFor("the report") { ShadowToast.getTextOfLatestToast()?.takeIf { it == post.getString(R.string.report_succeed) } }
    }

    @Test
    fun deletingOwnPostClosesTheScreen() {
        val author = signIn("delete-author")
        val id = publish(author, "Ruin", colors = listOf(0xFF00FF00.toInt()))
        val post = openFromFeed(author)

        chooseFromMenu(post, R.string.port_delete)
        // The confirmation is a MaterialDialog, and its positive button confirms the delete.
        click((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE))
        waitFor("the post screen to close") { (top() !is PostFragment).takeIf { it } }
        // Fetching the deleted post from the server is expected to fail.
        assertTrue(runCatching { serverPost(id) }.isFailure)
    }

    /** Opens the post's actions menu and picks the item titled [title]. */
    private fun chooseFromMenu(post: PostFragment, title: Int) {
        // The menu opens in a popup window, so its ListView is looked up in Robolectric's latest
        // popup rather than in the post view.
        click(post.requireView().findViewById(R.id.actionsMenu))
        val list = viewsOf<ListView>(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).first()
        // first throws NoSuchElementException if no item has that title.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == post.getString(title) }
        list.performItemClick(null, position, 0)
        // settle lets the work started by the click run before the caller checks the result.
        settle()
    }
}
