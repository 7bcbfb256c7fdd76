/*
 * Drives 360° slides through the launched app and reads the sphere viewer's private state by
 * reflection, because no GL thread renders frames under Robolectric. sphere() waits until the post
 * shows a SlideSphereFragment for the wanted slide id and returns its viewer; scene() and field()
 * then reach inside it. The first job checks that tiles load and that the point and the transition
 * become numbered controls, then taps the transition to reach the second slide. The second job
 * opens the cardboard viewer from the app bar and starts its activity.
 */
package com.bravebex.postjobs

import android.view.View
import com.bravebex.R
import com.bravebex.basevr.components.SharedTexture
import com.bravebex.portbyviewer.ChunkedSphericalControl
import com.bravebex.portbyviewer.ExtendedImageControl
import com.bravebex.portbyviewer.SphericalViewerScene
import com.bravebex.portbyviewer.cardboard.CardboardActivity
import com.bravebex.portbyviewer.view.FrescoSphericalPanoramaView
import com.bravebex.portbyviewer.view.SphericalPanoramaView
import com.bravebex.post.PostFragment
import com.bravebex.post.slide.SlideSphereFragment
import com.bravebex.ui.view.AppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SphereSlideJobTest : PostJobTest() {

    /**
     * Matching the slide_id argument keeps the wait from returning the previous slide's fragment
     * while a transition replaces it.
     */
    private fun sphere(post: PostFragment, slideId: String) = waitFor("the sphere of $slideId") {
        (slide(post) as? SlideSphereFragment)?.takeIf { it.arguments?.getString("slide_id") == slideId }?.view?.findViewById<FrescoSphericalPanoramaView>(R.id.sphereViewer)
    }

    private fun scene(viewer: SphericalPanoramaView) =
        SphericalPanoramaView::class.java.getDeclaredField("scene").run { isAccessible = true; get(viewer) as SphericalViewerScene }

    /**
     * getDeclaredField finds only fields declared on the owner's own class, not inherited ones;
     * the cast is unchecked, so a wrong type fails only where the value is used.
     */
    private fun <T> field(owner: Any, name: String): T = owner.javaClass.getDeclaredField(name).run { isAccessible = true; @Suppress("UNCHECKED_CAST") (get(owner) as T) }

    /** A tile handed to the sphere: waiting for upload, or uploaded to a texture. */
    private fun loaded(texture: SharedTexture) = texture.bitmap != null || texture.textureId >= 0

    @Test
    fun aSphereSlideLoadsItsTilesAndItsPointsAndTransitionsAnswerTaps() {
        val author = signIn("sphere-author")
        // The transition sits at (0, 0, 1) and the point at (0, 0, -1), on opposite sides of the
        // sphere.
        val id = publishTour(author, "Cave", sphere = true, transitionAt = listOf(0.0, 0.0, 1.0))
        val (first, second) = slideIds(id)
        addPoint(author, id, first, listOf(0.0, 0.0, -1.0), "stalactites")

        val post = openFromFeed(author)
        val scene = scene(sphere(post, first))
        val tiles = field<ChunkedSphericalControl>(scene, "sphereImageControl")
        // Fresco hands every tile to the sphere's sectors; the GL thread (not running here) would upload them.
        waitFor("the tiles") {
            val textures = field<List<SharedTexture>>(tiles, "textures")
            (field<Collection<*>>(tiles, "scheduledSectors").size + textures.count(::loaded)).takeIf { textures.isNotEmpty() && it == textures.size }
        }
        // The point, then the transition, become the scene's controls, numbered in that order.
        scene.updateItems()
        val controls = field<List<ExtendedImageControl>>(scene, "controls")
        // uid 0 is the point and uid 1 is the transition.
        assertEquals(listOf(0L, 1L), controls.map { it.uid })

        // A tap on the point would first turn the view to it, which needs a drawn frame (no GL here).
        scene.controlClickListener!!.click(controls[1])
        sphere(post, second)
    }

    @Test
    fun viewInCardboardStartsTheCardboardViewerWithTheSlideImage() {
        val author = signIn("cardboard-author")
        val id = publish(author, "Glacier", colors = listOf(0xFF00FFFF.toInt()), sphere = true)
        val post = openFromFeed(author)
        sphere(post, slideIds(id)[0])

        // Triggers the menu item as a tap would, with no drawn toolbar needed.
        post.appBar!!.menu.performIdentifierAction(R.id.menu_cardboard, 0)
        settle()
        val intent = shadowOf(post.requireActivity()).nextStartedActivity
        assertEquals(CardboardActivity::class.java.name, intent.component!!.className)
        // For this sphere slide the cardboard URL must equal the previewUrl the server reports for
        // it.
        assertEquals(serverPost(id).getAsJsonArray("slides")[0].asJsonObject.get("previewUrl").asString, intent.getStringExtra(CardboardActivity.EXTRA_URL))

        // setup() takes the activity through create, start and resume; it must neither finish nor
        // leave sceneManager null.
        val cardboard = Robolectric.buildActivity(CardboardActivity::class.java, intent).setup().get()
        assertTrue(!cardboard.isFinishing && cardboard.sceneManager != null)
    }
}
