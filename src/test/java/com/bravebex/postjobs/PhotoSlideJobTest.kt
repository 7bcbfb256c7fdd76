/*
 * Drives the photo slides of a post opened from the feed. It covers paging with the slide buttons,
 * tapping points and transitions, and seeing a point that another user added. photo waits until
 * the slide with a given id shows a loaded, visible photo. tapAt turns fractions of the photo's
 * displayed rectangle into a touch, so taps use the same fractions that place points and
 * transitions.
 */
package com.bravebex.postjobs

import android.view.View
import com.bravebex.R
import com.bravebex.post.PostFragment
import com.bravebex.post.slide.SlidePhotoFragment
import com.bravebex.ui.view.PhotoViewWithPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSlideJobTest : PostJobTest() {

    /**
     * Matching on the slide_id argument keeps a wait after a page change from succeeding on the
     * previous slide's photo.
     */
    private fun photo(post: PostFragment, slideId: String) = waitFor("the photo of $slideId") {
        (slide(post) as? SlidePhotoFragment)?.takeIf { it.arguments?.getString("slide_id") == slideId }
            ?.view?.findViewById<PhotoViewWithPoints>(R.id.photoViewer)?.takeIf { it.drawable != null && it.isShown }
    }

    /**
     * displayRect is where the image is drawn inside the view, so the fractions hit the same spot
     * of the image whatever the scaling; for a rect from 20 to 220, x 0.7 taps at 160.
     */
    private fun tapAt(viewer: PhotoViewWithPoints, x: Double, y: Double) = viewer.displayRect.let {
        touch(viewer, (it.left + it.width() * x).toFloat(), (it.top + it.height() * y).toFloat())
    }

    @Test
    fun nextAndPreviousSlideWithTheSlidePointsAndTheirFirstCommentInTheSheet() {
        val author = signIn("slides-author")
        val id = publish(author, "Coast", colors = listOf(0xFF00FF00.toInt(), 0xFF0000FF.toInt()))
        val (first, second) = slideIds(id)
        // The point is on the second slide only, so its comment must be gone after paging back.
        addPoint(author, id, second, listOf(0.3, 0.3, 0.0), "a rock")

        val post = openFromFeed(author)
        photo(post, first)
        click(post.requireView().findViewById(R.id.nextSlideBtn))
        photo(post, second)
        assertShown(post, "a rock")
        // On the last of two slides, the next button is hidden.
        assertEquals(View.INVISIBLE, post.requireView().findViewById<View>(R.id.nextSlideBtn).visibility)

        click(post.requireView().findViewById(R.id.prevSlideBtn))
        photo(post, first)
        assertTrue(text(post).none { it.contains("a rock") })
    }

    @Test
    fun tappingAPointOpensItsCommentsAndTappingATransitionSwitchesToItsSlide() {
        val author = signIn("photo-author")
        // A two-slide tour whose first slide has a transition at 0.2, 0.5, which the tap below
        // follows to the second slide.
        val id = publishTour(author, "Harbour", sphere = false, transitionAt = listOf(0.2, 0.5, 0.0))
        val (first, second) = slideIds(id)
        addPoint(author, id, first, listOf(0.7, 0.5, 0.0), "the lighthouse")

        val post = openFromFeed(author)
        val viewer = photo(post, first)
        tapAt(viewer, 0.7, 0.5)
        val bubble = post.requireView().findViewById<View>(R.id.animationContainer)
        waitFor("the point's comments") { visibleText(bubble).takeIf { "the lighthouse" in it } }

        // The comments bubble is closed before the transition is tapped.
        click(bubble.findViewById(R.id.cancelBtn))
        tapAt(viewer, 0.2, 0.5)
        photo(post, second)
    }

    @Test
    fun aPointAnotherUserAddedAfterThePostWasOpenedShowsOnItOnceThePostIsReopened() {
        val author = signIn("reopen-author")
        val id = publish(author, "Jetty", colors = listOf(0xFF00FF00.toInt()))
        val slideId = slideIds(id)[0]
        // The post is opened once before the visitor adds a point on the server.
        photo(openFromFeed(author), slideId)
        addPoint(signIn("reopen-visitor"), id, slideId, listOf(0.7, 0.5, 0.0), "a gull")

        // Started again, the app loads the feed afresh.
        val post = openFromFeed(author)
        // Tapping where the visitor's point lies shows its comment, so the reopened post was
        // loaded after the point was added.
        tapAt(photo(post, slideId), 0.7, 0.5)
        val bubble = post.requireView().findViewById<View>(R.id.animationContainer)
        waitFor("the point's comments") { visibleText(bubble).takeIf { "a gull" in it } }
    }
}
