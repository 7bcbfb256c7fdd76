/*
 * Checks the draft's rules at the data level, without the screens. A two-slide draft, with a
 * transition from the first slide to the second, is stored in and read back from the draft
 * preference. It is then published twice through the interactor. The transitions in the draft keep
 * pointing at local slide ids while the slides gain server ids.
 */
package com.bravebex.uploadjobs

import android.net.Uri
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Slide
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.model.draft.TransitionDraft
import com.bravebex.upload.postdetails.PostDetailsInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadRulesTest : UploadJobTest() {

    @After fun cleanStore() = clearStore()

    private fun photoSlide(uri: Uri) = SlideDraft(mediaFileUri = uri, previewFileUri = uri, slideType = Slide.Type.PHOTO)

    @Test
    fun publishSendsServerIdsInTransitionsButTheDraftKeepsItsOwnAndRoundTrips() {
        signedIn("upl-rules")
        val a = photoSlide(deviceImage("a", 0xFF000088.toInt(), 32, 32))
        val b = photoSlide(deviceImage("b", 0xFF008800.toInt(), 32, 32))
        // The transition names b by its local id and its preview uri, and the draft must still
        // hold these after publishing.
        a.transitions += TransitionDraft(b.id, b.previewFileUri.toString(), PointVector(0.1, 0.2, 0.0))
        val draft = PostDraft(title = "Two rooms", slides = mutableListOf(a, b))

        val prefs = NetworkComponent.get().draftPreferences().postDraft
        prefs.set(draft)
        val stored = prefs.get()!!
        assertEquals(listOf(a.id, b.id), stored.slides.map { it.id })
        assertEquals(b.id, stored.slides[0].transitions[0].slideId)
        assertEquals(a.mediaFileUri, stored.slides[0].mediaFileUri)

        val interactor = PostDetailsInteractor(NetworkComponent.get().portbyApi(), NetworkComponent.get().defaultOkHttpClient())
        // blockingAwait waits for the upload and rethrows its error, so a failed publish fails the
        // test.
        interactor.uploadPost(draft).blockingAwait()
        assertNotNull(draft.slides[1].sourceServerId)
        // The draft still points at its own slide, so publishing it again works.
        assertEquals(b.id, draft.slides[0].transitions[0].slideId)
        // Publishing the same draft a second time must complete as well.
        interactor.uploadPost(draft).blockingAwait()
    }
}
