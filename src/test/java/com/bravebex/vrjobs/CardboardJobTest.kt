/*
 * Opens the Cardboard viewer on an image from a local ImageServer and follows it onto the sphere.
 * The renderer is driven by hand through surface creation, sizing and frames. Main-thread work is
 * idled between frames until every sector texture is filled. Then the recenter button, the stereo
 * switch and back are checked.
 */
package com.bravebex.vrjobs

import android.widget.ImageView
import com.bravebex.portbyviewer.ChunkedSphericalControl
import com.bravebex.portbyviewer.cardboard.CardboardActivity
import com.bravebex.portbyviewer.cardboard.SphericalImageScene
import com.google.vr.sdk.base.GvrView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import com.bravebex.basevr.components.SharedTexture
import org.junit.Before

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardboardJobTest {

    @Before
    fun fresco() = javaFresco()

    @Test
    fun anImageUrlLoadsOntoTheSphereSceneWithItsButtonsAndBackFinishes() = ImageServer(256, 128).use { server ->
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CardboardActivity::class.java,
            CardboardActivity.buildLaunchIntent(app, server.url)).setup().get()
        val gvrView = activity.rootLayout.getChildAt(0) as GvrView
        val renderer = glRenderer(gvrView)
        renderer.onSurfaceCreated(gl, eglConfig)
        renderer.onSurfaceChanged(gl, 800, 400)
        renderer.onDrawFrame(gl)

        // The scene opens on the first frame with the sphere the image goes on.
        val scene = activity.sceneManager.activeScene as SphericalImageScene
        assertEquals(server.url, scene.imageUrl)
        val sphere = scene.getControl(0) as ChunkedSphericalControl
        // The image comes in through Fresco, cut into sectors, one texture each, set one a frame.
        val textures = sphere.field<List<SharedTexture>>("textures")
        // Up to 500 rounds of idling the main thread and drawing a frame. A texture counts as
        // filled once it holds a bitmap or has a texture id.
        for (i in 0 until 500) {
            if (textures.isNotEmpty() && textures.all { it.bitmap != null || it.textureId >= 0 }) break
            idleMain()
            renderer.onDrawFrame(gl)
        }
        assertTrue(textures.isNotEmpty() && textures.all { it.bitmap != null || it.textureId >= 0 })
        // Only textures still holding their bitmap can be sampled, and each one's corner pixel
        // must match the expected colour.
        textures.mapNotNull { it.bitmap }.forEach { assertEquals(0xff3366cc.toInt(), it.getPixel(0, 0)) }
        // The headset shows the recenter button (it fades in when looking down).
        assertTrue(activity.sceneManager.recenterControl.field<Boolean>("isVisible"))

        // The stereo/mono switch.
        val stereoSwitch = activity.rootLayout.getChildAt(1) as ImageView
        val stereo = gvrView.stereoModeEnabled
        stereoSwitch.performClick()
        // One click flips stereo mode, whichever way it started.
        assertEquals(!stereo, gvrView.stereoModeEnabled)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
