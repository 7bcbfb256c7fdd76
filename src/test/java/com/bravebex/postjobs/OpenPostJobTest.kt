/*
 * Opens posts end to end against the in-process backend: one from the feed, and one from a
 * notification while the backend is down. The feed test checks the author, the title, the like
 * count and the unknown location. It also checks that the first of two slides shows its photo with
 * only the next button visible. The notification test stops the backend before the tap and waits
 * for the load error view. It then restarts the backend on the same port and checks that Retry
 * loads the post.
 */
package com.bravebex.postjobs

import android.view.View
import com.bravebex.R
import com.bravebex.post.PostFragment
import com.bravebex.post.slide.SlidePhotoFragment
import com.bravebex.ui.view.PhotoViewWithPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenPostJobTest : PostJobTest() {

    @Test
    fun opensAPostFromTheFeedWithItsFirstSlide() {
        val author = signIn("open-author")
        val id = publish(author, "Lake", colors = listOf(0xFF00FF00.toInt(), 0xFF0000FF.toInt()))
        // The follow and the like come from the open-liker account, so the post shows one like.
        follow(signIn("open-liker"), author.userId)
        call("POST", "ports/$id/like", signIn("open-liker"), emptyMap<String, String>())

        val post = openFromFeed(author)
        assertShown(post, author.name, "Lake", "1")
        assertShown(post, post.getString(R.string.location_unknown))
        val photo = waitFor("the photo") { (slide(post) as? SlidePhotoFragment)?.view?.findViewById<PhotoViewWithPoints>(R.id.photoViewer)?.takeIf { it.drawable != null && it.isShown } }
        assertEquals(64, photo.drawable.intrinsicWidth)
        // On the first slide the previous button is invisible, while next is shown.
        assertEquals(View.INVISIBLE, post.requireView().findViewById<View>(R.id.prevSlideBtn).visibility)
        assertTrue(post.requireView().findViewById<View>(R.id.nextSlideBtn).isShown)
    }

    @Test
    fun aPostOpenedFromANotificationLoadsFromTheServerAndRetriesAfterAnError() {
        val author = signIn("notified-author")
        val reader = signIn("notified-reader")
        val liker = signIn("notified-liker")
        // The reader follows the liker, so the liker's like is expected to reach the reader's
        // notifications.
        follow(reader, liker.userId)
        val id = publish(author, "Dunes", colors = listOf(0xFFFFFF00.toInt()))
        call("POST", "ports/$id/like", liker, emptyMap<String, String>())
        signInApp(reader)
        launch()
        click(router.currentScreen()!!.requireView().findViewById(R.id.itemNotifications))
        val preview = waitFor("the notification") { viewsOf<View>(router.currentScreen()!!.requireView()).firstOrNull { it.id == R.id.preview && it.isShown } }

        // The port is kept so the backend can come back where the app already points.
        val port = backend.port
        backend.stop()
        click(preview)
        val post = waitFor("the error") { (top() as? PostFragment)?.takeIf { it.requireView().findViewById<View>(R.id.postLoadErrorView).isShown } }

        restartBackendOn(port)
        click(post.requireView().findViewById(R.id.postLoadRetryButton))
        assertShown(post, "Dunes", author.name)
        assertNotNull(waitFor("the slide") { slide(post) as? SlidePhotoFragment })
    }

    /**
     * Writes the private requestedPort field by reflection before start, so the same server object
     * listens on the old port again.
     */
    private fun restartBackendOn(port: Int) {
        com.bravebex.backend.BackendServer::class.java.getDeclaredField("requestedPort").apply { isAccessible = true }.setInt(backend, port)
        backend.start()
    }
}
