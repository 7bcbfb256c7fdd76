/*
 * Runs the upload flow end to end through the shared helpers. The app is signed in, PNGs go into
 * the fake media store, and the upload screen is opened from Home. Images are picked in the
 * selector and submitted as slides. The test then checks the saved draft, the on-screen slide list
 * and, after publishing, the server's own post list.
 */
package com.bravebex.uploadjobs

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.bravebex.feature.upload.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadJobsTest : UploadJobTest() {

    @After fun cleanStore() = clearStore()

    @Test
    fun picksImagesAndAddsThemAsSlides() {
        signedIn("upl-pick")
        grantStorage()
        deviceImage("photo", 0xFF2244AA.toInt(), 64, 48)
        deviceImage("pano", 0xFF22AA44.toInt(), 256, 128)
        val upload = openUpload()
        val selector = upload.child()!!
        // The first text is the selection count checked further down, so only the tab titles are
        // compared here.
        assertEquals(listOf("All", "Photos", "Panoramas"), textsOf(selector).drop(1))
        val tabs = selector.childFragmentManager.fragments
        // All holds both images, and Photos and Panoramas hold one each.
        assertEquals(listOf(2, 1, 1), tabs.map { it.items().size })
        val all = tabs.first().items()
        all.forEach { click(it) }
        // The fake store lists newest first, so all[0] is the panorama. Tapping it off and on
        // again moves it behind the photo in the selection order.
        click(all[0]); click(all[0])
        assertTrue(textsOf(selector).first().contains("2"))
        click(selector.requireView().findViewById(R.id.submitBtn))
        settle(100)

        val slides = draft!!.slides
        assertEquals(2, slides.size)
        // Following that order, the photo slide has one tile and the panorama slide is split into
        // two.
        assertEquals(listOf(1, 2), slides.map { it.tileUris!!.size })
        assertTrue(slides.flatMap { it.tileUris!! }.all { java.io.File(it.path!!).length() > 0 })
        assertNull(upload.child())
        assertEquals(2, upload.items().size)
    }

    @Test
    fun publishesThePostToTheServer() {
        val session = signedIn("upl-publish")
        grantStorage()
        deviceImage("one", 0xFF884422.toInt(), 64, 48)
        val upload = openUpload()
        click(upload.child()!!.childFragmentManager.fragments.first().items()[0])
        click(upload.child()!!.requireView().findViewById(R.id.submitBtn))
        settle(100)

        click(upload.requireView().findViewById(R.id.submitBtn))
        val details = top()!!
        details.requireView().findViewById<EditText>(R.id.portTitle).setText("Harbour at dusk")
        click(details.requireView().findViewById(R.id.submitBtn))
        settle(150)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The confirmation is posted 500 ms later.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        settle()
        // With no overlay left, the whole upload flow has closed.
        assertNull(router.currentOverlay())

        val mine = postsOf(session)
        assertTrue(mine, mine.contains("Harbour at dusk"))
    }
}
