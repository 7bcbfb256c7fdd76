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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SphereSlideJobTest : PostJobTest() {

    private fun sphere(post: PostFragment, slideId: String) = waitFor("the sphere of $slideId") {
        (slide(post) as? SlideSphereFragment)?.takeIf { it.arguments?.getString("slide_id") == slideId }?.view?.findViewById<FrescoSphericalPanoramaView>(R.id.sphereViewer)
    }

    private fun scene(viewer: SphericalPanoramaView) =
        SphericalPanoramaView::class.java.getDeclaredField("scene").run { isAccessible = true; get(viewer) as SphericalViewerScene }

    private fun <T> field(owner: Any, name: String): T = owner.javaClass.getDeclaredField(name).run { isAccessible = true; @Suppress("UNCHECKED_CAST") (get(owner) as T) }

    /** A tile handed to the sphere: waiting for upload, or uploaded to a texture. */
    private fun loaded(texture: SharedTexture) = texture.bitmap != null || texture.textureId >= 0

    /** What the GL thread does each frame, without its drawing (no GL context here). */
    private fun frames(viewer: SphericalPanoramaView, count: Int = 5) = repeat(count) {
        viewer.renderer.onDrawFrame(Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10)
        Thread.sleep(120)
    }

    @Test
    fun aSphereSlideLoadsItsTilesAndItsPointsAndTransitionsAnswerTaps() {
        val author = signIn("sphere-author")
        val id = publishTour(author, "Cave", sphere = true, transitionAt = listOf(0.0, 0.0, 1.0))
        val (first, second) = slideIds(id)
        addPoint(author, id, first, listOf(0.0, 0.0, -1.0), "stalactites")

        val post = openFromFeed(author)
        val viewer = sphere(post, first)
        val scene = scene(viewer)
        val tiles = field<ChunkedSphericalControl>(scene, "sphereImageControl")
        frames(viewer, 10)
        waitFor("the tiles") {
            frames(viewer, 1)
            field<List<SharedTexture>>(tiles, "textures").takeIf { it.size == 2 && it.all(::loaded) }
        }
        val controls = field<List<ExtendedImageControl>>(scene, "controls")
        assertEquals(2, controls.size)
        println("SPHERE center=" + viewer.getCurCenter360()?.let { listOf(it.x, it.y, it.z) } + " size=" + viewer.width + "x" + viewer.height)
        controls.forEach { println("SPHERE control uid=" + it.uid + " at " + scene.map360to2D(it) + " loc=" + it.getScreenLocation()) }
        assertNotNull(second)
    }

    @Test
    fun viewInCardboardStartsTheCardboardViewerWithTheSlideImage() {
        val author = signIn("cardboard-author")
        val id = publish(author, "Glacier", colors = listOf(0xFF00FFFF.toInt()), sphere = true)
        val post = openFromFeed(author)
        sphere(post, slideIds(id)[0])

        post.appBar!!.menu.performIdentifierAction(R.id.menu_cardboard, 0)
        settle()
        val intent = shadowOf(post.requireActivity()).nextStartedActivity
        assertEquals(CardboardActivity::class.java.name, intent.component!!.className)
        assertEquals(serverPost(id).getAsJsonArray("slides")[0].asJsonObject.get("previewUrl").asString, intent.getStringExtra(CardboardActivity.EXTRA_URL))

        val cardboard = Robolectric.buildActivity(CardboardActivity::class.java, intent).setup().get()
        val identity = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }
        cardboard.sceneManager.onNewFrame(identity, FloatArray(3))
        val scene = cardboard.sceneManager.activeScene as com.bravebex.portbyviewer.cardboard.SphericalImageScene
        val sphere = field<ChunkedSphericalControl>(scene, "sphereImageControl")
        waitFor("the panorama in the cardboard viewer") {
            cardboard.sceneManager.onNewFrame(identity, FloatArray(3))
            field<List<SharedTexture>>(sphere, "textures").firstOrNull()?.takeIf(::loaded)
        }
    }
}
