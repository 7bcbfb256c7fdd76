/*
 * Runs two end-to-end jobs on the post screen, seeding data through the backend helpers of
 * PostJobTest and then driving the launched app. The first publishes a two-slide tour with a
 * location and a commented point, then opens it from the home feed. From there it checks the
 * marker row and follows the author avatar to the profile, then a hashtag in the comment to its
 * feed. The second turns on the slide debug option in developer settings and reads the debug row
 * text of the opened post.
 */
package com.bravebex.postjobs

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.R
import com.bravebex.feed.FeedFragment
import com.bravebex.post.PostFragment
import com.bravebex.post.bottom_sheet.item.MapMarkerItemView
import com.bravebex.post.bottom_sheet.item.MapMarkerModel
import com.bravebex.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostLinksJobTest : PostJobTest() {

    @Test
    fun authorOpensTheProfileHashtagItsFeedAndTheMarkerRowShowsTheLocation() {
        val author = signIn("links-author")
        val id = publishTour(author, "Fjord", sphere = false, transitionAt = listOf(0.2, 0.5, 0.0),
            location = mapOf("name" to "Geiranger", "lat" to 62.1, "lon" to 7.2))
        // The point sits at the centre of the first slide, and its text holds the hashtag that the
        // span tap below follows.
        addPoint(author, id, slideIds(id)[0], listOf(0.5, 0.5, 0.0), "cold water #fjords")

        val post = openFromFeed(author)
        assertShown(post, "Geiranger")
        val sheet = post.requireView().findViewById<RecyclerView>(R.id.bottomSheetRecyclerView)
        // The marker row is polled because it appears only once the bottom sheet has been bound.
        waitFor("the marker row") { viewsOf<MapMarkerItemView>(sheet).firstOrNull() }
        // The expected model is built from the lat, lon and name sent to publishTour plus the
        // first slide's preview URL as the server reports it; `in` compares it by equals with the
        // adapter's items.
        assertTrue(MapMarkerModel(62.1, 7.2, "Geiranger", serverPost(id).getAsJsonArray("slides")[0].asJsonObject.get("previewUrl").asString)
            in (sheet.adapter as com.bravebex.post.bottom_sheet.BottomSheetAdapter).items)

        click(post.requireView().findViewById(R.id.postAuthorAvatar))
        waitFor("the profile") { top() as? ProfileFragment }
        // Going back returns to the post, whose view still holds sheet, before the comment is
        // looked up there.
        router.back(); settle()

        val comment = waitFor("the comment") { viewsOf<TextView>(sheet).firstOrNull { it.text.toString() == "cold water #fjords" } }
        (comment.text as Spanned).getSpans(0, comment.text.length, ClickableSpan::class.java).single().onClick(comment)
        settle()
        val feed = waitFor("the hashtag feed") { top() as? FeedFragment }
        assertContains(visibleText(feed.requireView()), "fjords")
    }

    @Test
    fun withSlideDebugOnTheDebugRowShowsTheSlide() {
        val author = signIn("debug-author")
        val id = publishTour(author, "Canyon", sphere = false, transitionAt = listOf(0.2, 0.5, 0.0))
        addPoint(author, id, slideIds(id)[0], listOf(0.5, 0.5, 0.0), "deep")
        signInApp(author)
        launch()
        router.currentScreen()!!.requireView().findViewById<android.view.View>(R.id.itemHome).performLongClick()
        settle()
        // The settings screen is matched by its simple class name, so no import of that fragment
        // is needed.
        val settings = waitFor("developer settings") { top()?.takeIf { it.javaClass.simpleName == "DeveloperSettingsFragment" } }
        click(settings.requireView().findViewById<CheckBox>(R.id.showSlideDebugView))
        router.back(); settle()

        // After leaving settings the home feed is on top again, and its preview opens the newest
        // post.
        click(router.currentScreen()!!.requireView().findViewById(R.id.preview))
        val post = waitFor("the post") { top() as? PostFragment }
        // The expected texts trace the seed: a photo slide, the first of two, with the one added
        // point and the one transition to the second slide.
        assertShown(post, "Type: PHOTO", "Slide 1 out of 2", "Points: 1", "Transitions: 1")
    }
}
