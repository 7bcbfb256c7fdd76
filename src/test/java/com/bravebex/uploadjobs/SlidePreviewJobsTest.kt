/*
 * Robolectric tests, with native graphics, of the slide preview in the upload flow. withSlides
 * builds the draft from images of given sizes: 64 to 48 gives a photo slide and 256 to 128 a 360°
 * slide. The tests step between slides, add transitions through the picker, follow or delete them
 * from the viewer, and edit slide details. Each check reads both the screen and the stored draft.
 * Taps are synthesized as motion events, and the sphere viewer's GL renderer is driven frame by
 * frame from the test.
 */
package com.bravebex.uploadjobs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.bravebex.api.model.Slide
import com.bravebex.feature.upload.R
import com.bravebex.portbyviewer.view.FrescoSphericalPanoramaView
import com.bravebex.ui.view.PhotoViewWithPoints
import com.bravebex.upload.addtransition.AddTransitionFragment
import com.bravebex.upload.postpreview.SlidePreviewFragment
import com.bravebex.upload.slidedetails.SlideDetailsFragment
import com.bravebex.vrjobs.eglConfig
import com.bravebex.vrjobs.field
import com.bravebex.portbyviewer.SphericalViewerScene
import com.bravebex.basevr.controls.Control
import com.bravebex.vrjobs.gl
import com.bravebex.vrjobs.glRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SlidePreviewJobsTest : UploadJobTest() {

    /**
     * Clears the store after every test, so no draft carries over.
     */
    @After fun cleanStore() = clearStore()

    /** Opens the upload screen and adds the device's images (w x h) as slides. */
    private fun Fragment.v(id: Int): View = requireView().findViewById(id)

    /** Index shown as (prev, next) arrows: (false, true) on the first slide, (true, false) on the last. */
    private fun Fragment.arrows() = v(R.id.prevSlideBtn).isShown to v(R.id.nextSlideBtn).isShown

    /** A finger tap at the centre of the photo viewer, confirmed once the double-tap time passes. */
    private fun tapCentre(viewer: View) {
        // Down and up 50 ms apart make one tap. Idling the main looper for 400 ms lets the
        // double-tap wait run out, so the viewer handles it as a single tap.
        val t = SystemClock.uptimeMillis()
        val x = viewer.width / 2f; val y = viewer.height / 2f
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        settle()
    }

    /**
     * Presses the given button of the latest AlertDialog and lets the result run.
     */
    private fun answer(button: Int) {
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(button))
        settle()
    }

    /** Adds a transition at the centre of the preview's slide to the first slide the picker offers. */
    private fun addTransition(preview: Fragment) {
        click(preview.v(R.id.addSlideTransition))
        val picker = top() as AddTransitionFragment
        // With two slides the picker offers only the other one, so single() holds; with more
        // choices it would throw.
        click(picker.items().single())
        click(picker.v(R.id.doneBtn))
        settle()
    }

    @Test
    fun previewsPhotoAnd360SlidesAndStepsBetweenThem() {
        // A photo slide and a 360° slide, as the last assertion of this test confirms.
        val upload = withSlides("prv-browse", 64 to 48, 256 to 128)
        val slides = draft!!.slides
        // The menu opens the preview at the first slide.
        upload.onOptionsItemSelected(RoboMenuItem(R.id.menu_preview_post))
        settle()
        val preview = top() as SlidePreviewFragment
        val photo = preview.v(R.id.photoViewer) as PhotoViewWithPoints
        // The sphere viewer is the first child of its container.
        val sphere = (preview.v(R.id.sphereViewerContainer) as ViewGroup).getChildAt(0)
        // A photo shows its image; a 360° slide puts its tiles on the sphere.
        fun sphereTiles() = sphere.field<SphericalViewerScene>("scene").field<Any>("sphereImageControl")
            .field<List<Any?>>("bitmapsToRecycle").count { it != null }
        // For a photo, the photo viewer shows and the sphere is hidden, and the drawable keeps the
        // source width of 64. For a 360° slide the visibility is reversed, and the number of
        // non-null tile bitmaps read by reflection equals the slide's tile URI count.
        fun shows(i: Int) = if (slides[i].slideType == Slide.Type.PHOTO) {
            assertEquals(listOf(true, false, 64), listOf(photo.isShown, sphere.isShown, photo.drawable.intrinsicWidth))
        } else {
            assertEquals(listOf(false, true, slides[i].tileUris!!.size), listOf(photo.isShown, sphere.isShown, sphereTiles()))
        }

        // The arrows read as (prev, next): only next shows on the first slide and only prev on the
        // last.
        assertEquals(false to true, preview.arrows())
        shows(0)
        click(preview.v(R.id.nextSlideBtn))
        assertEquals(true to false, preview.arrows())
        shows(1)
        click(preview.v(R.id.prevSlideBtn))
        assertEquals(false to true, preview.arrows())
        shows(0)
        assertEquals(setOf(Slide.Type.PHOTO, Slide.Type.SPHERE_360), slides.map { it.slideType }.toSet())
    }

    /**
     * Clicking an item in the upload list opens that slide's preview; with two slides the
     * add-to-slide menu shows.
     */
    @Test
    fun addsATransitionThenFollowsItAndDeletesIt() {
        val upload = withSlides("prv-transition", 64 to 48, 80 to 60)
        val slides = draft!!.slides
        click(upload.items()[0])
        val preview = top() as SlidePreviewFragment
        assertTrue(preview.v(R.id.addToSlideMenu).isShown)
        addTransition(preview)

        // Adding a transition returns to the same preview.
        assertSame(preview, top())
        val transition = draft!!.slides[0].transitions.single()
        assertEquals(slides[1].id, transition.slideId)
        // Values are rounded to two decimals; a centre tap on a photo stores (0.5, 0.5, 0.0).
        assertEquals(listOf(0.5, 0.5, 0.0), listOf(transition.vectorX, transition.vectorY, transition.vectorZ).map { Math.round(it * 100) / 100.0 })

        // The transition shows at the centre: tapping it offers to switch to its slide.
        val viewer = preview.v(R.id.photoViewer)
        tapCentre(viewer)
        // Yes switches to the transition's slide, which is the last, so only the prev arrow shows.
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(true to false, preview.arrows())

        click(preview.v(R.id.prevSlideBtn))
        tapCentre(viewer)
        // Back on the first slide, answering no deletes the transition from the draft.
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(0, draft!!.slides[0].transitions.size)
    }

    @Test
    fun addsATransitionAtTheCentreOfA360SlideAndItsPointOffersItsSlide() {
        val upload = withSlides("prv-sphere", 256 to 128, 64 to 48)
        // The checks use at and 1 - at, so they hold whichever index the 360° slide gets.
        val at = draft!!.slides.indexOfFirst { it.slideType == Slide.Type.SPHERE_360 }
        click(upload.items()[at])
        val preview = top() as SlidePreviewFragment
        val viewer = (preview.v(R.id.sphereViewerContainer) as ViewGroup).getChildAt(0) as FrescoSphericalPanoramaView
        // The test draws the viewer's frames (the first ones wait half a second for the display rotation).
        val renderer = glRenderer(viewer).apply { onSurfaceCreated(gl, eglConfig); onSurfaceChanged(gl, viewer.width, viewer.height) }
        // After each drawn frame, settle lets the main looper's delayed work run.
        repeat(40) { renderer.onDrawFrame(gl); settle(1) }
        addTransition(preview)

        val t = draft!!.slides[at].transitions.single()
        assertEquals(draft!!.slides[1 - at].id, t.slideId)
        // On the sphere, a transition is a direction: its vector has length 1 within 1e-6.
        assertEquals(1.0, Math.sqrt(t.vectorX * t.vectorX + t.vectorY * t.vectorY + t.vectorZ * t.vectorZ), 1e-6)
        // Its point is on the sphere; clicking it offers to switch to its slide.
        renderer.onDrawFrame(gl)
        // Calling the scene's click listener with its only control, the new point, does what a
        // touch on that point would.
        val scene = viewer.field<SphericalViewerScene>("scene")
        scene.controlClickListener!!.click(scene.field<List<Control>>("controls").single())
        settle()
        answer(AlertDialog.BUTTON_POSITIVE)
        // After the switch, the other slide is current: (true, false) if the 360° slide was first,
        // otherwise (false, true).
        assertEquals((at == 0) to (at == 1), preview.arrows())
    }

    @Test
    fun editsA360SlidesDetailsAndItsPreviewIsASnapshotOfTheViewer() {
        val upload = withSlides("prv-details", 256 to 128)
        click(upload.items()[0].findViewById(R.id.slideTitle))
        val details = top() as SlideDetailsFragment
        // The details screen opens with the 360° switch on, because the slide is already a 360°
        // slide.
        assertTrue((details.v(R.id.slideTypeSwitcher) as SwitchCompat).isChecked)
        (details.v(R.id.slideTitle) as EditText).setText("Atrium")
        (details.v(R.id.slideDescription) as EditText).setText("Glass roof")
        click(details.v(R.id.saveBtn))
        // GL doesn't draw here: the test draws the viewer's frames (the first ones, for half a second,
        // wait for the display rotation); the drawn frame gives the snapshot.
        val viewer = (details.v(R.id.sphereViewerContainer) as ViewGroup).getChildAt(0) as FrescoSphericalPanoramaView
        val renderer = glRenderer(viewer).apply { onSurfaceCreated(gl, eglConfig); onSurfaceChanged(gl, 320, 240) }
        // Frames are drawn only while the details screen is on top. Once the snapshot is saved and
        // the screen closes, the loop does nothing more.
        repeat(60) { if (top() === details) { renderer.onDrawFrame(gl); settle(3) } }
        assertSame(upload, top())
        val slide = draft!!.slides.single()
        assertEquals(listOf("Atrium", "Glass roof", Slide.Type.SPHERE_360), listOf(slide.title, slide.description, slide.slideType))
        // The preview file is named preview{id}.jpg and must not be empty.
        assertEquals("preview${slide.id}.jpg", slide.previewFileUri.lastPathSegment)
        assertTrue(File(slide.previewFileUri.path!!).length() > 0)
    }

    /**
     * A title saved over the preview must survive the preview's next write to the slide, here the
     * deletion of the new transition, and must show in the toolbar.
     */
    @Test
    fun detailsEditedOverThePreviewSurviveItsNextWriteAndShowOnIt() {
        val upload = withSlides("prv-stale", 64 to 48, 80 to 60)
        click(upload.items()[0])
        val preview = top() as SlidePreviewFragment
        addTransition(preview)
        preview.onOptionsItemSelected(RoboMenuItem(R.id.menu_slide_details))
        settle()
        val details = top() as SlideDetailsFragment
        (details.v(R.id.slideTitle) as EditText).setText("Hall")
        click(details.v(R.id.saveBtn))

        assertSame(preview, top())
        assertEquals("Hall", (preview.v(R.id.toolbarTitle) as TextView).text.toString())
        tapCentre(preview.v(R.id.photoViewer))
        // Answering no deletes the transition. The draft must then hold both the title Hall and no
        // transitions.
        answer(AlertDialog.BUTTON_NEGATIVE)
        val slide = draft!!.slides[0]
        assertEquals("Hall" to 0, slide.title to slide.transitions.size)
    }

    // --- Rules the jobs rest on ---

    private fun back() { top()!!.requireActivity().onBackPressed(); settle() }

    /**
     * With one slide, neither arrow shows and the add-to-slide menu is hidden, since there is no
     * other slide to link to.
     */
    @Test
    fun oneSlideHasNoArrowsAndNoTransitionsToAdd() {
        val upload = withSlides("prv-one", 64 to 48)
        click(upload.items()[0])
        val preview = top() as SlidePreviewFragment
        assertEquals(false to false, preview.arrows())
        assertEquals(false, preview.v(R.id.addToSlideMenu).isShown)
    }

    /**
     * Back from the picker with nothing selected returns straight to the preview. With a
     * selection, a dialog asks first: no discards the choice and yes saves the transition.
     */
    @Test
    fun leavingThePickerAsksOnlyWithASelectionAndSavesOnlyWhenToldTo() {
        val upload = withSlides("prv-leave", 64 to 48, 80 to 60)
        click(upload.items()[0])
        val preview = top() as SlidePreviewFragment
        fun openPicker(select: Boolean) {
            click(preview.v(R.id.addSlideTransition))
            if (select) click((top() as AddTransitionFragment).items().single())
            back()
        }
        openPicker(select = false)
        assertSame(preview, top())

        openPicker(select = true)
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertSame(preview, top())
        assertEquals(0, draft!!.slides[0].transitions.size)

        openPicker(select = true)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertSame(preview, top())
        assertEquals(1, draft!!.slides[0].transitions.size)
    }

    @Test
    fun backFromSlideDetailsKeepsTheTextAndTypeButNotANewPreview() {
        val upload = withSlides("prv-back", 64 to 48)
        click(upload.items()[0])
        val preview = top() as SlidePreviewFragment
        preview.onOptionsItemSelected(RoboMenuItem(R.id.menu_slide_details))
        settle()
        val details = top() as SlideDetailsFragment
        (details.v(R.id.slideTypeSwitcher) as SwitchCompat).isChecked = true
        (details.v(R.id.slideTitle) as EditText).setText("Dome")
        back()

        assertSame(preview, top())
        val slide = draft!!.slides.single()
        // Back without saving keeps the title and the 360° switch, but previewFileUri stays equal
        // to mediaFileUri because no snapshot was made.
        assertEquals(listOf("Dome", Slide.Type.SPHERE_360, slide.mediaFileUri), listOf(slide.title, slide.slideType, slide.previewFileUri))
        // The preview shows the slide as 360° now.
        assertEquals(false, preview.v(R.id.photoViewer).isShown)
        assertTrue((preview.v(R.id.sphereViewerContainer) as ViewGroup).getChildAt(0).isShown)
    }
}
