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

@RunWith(RobolectricTestRunner::class)
class CardboardJobTest {

    @Test
    fun anImageUrlOpensTheSphereSceneWithItsButtonsAndBackFinishes() = ImageServer(256, 128).use { server ->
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
        assertTrue(scene.getControl(0) is ChunkedSphericalControl)
        // The headset shows the recenter button (it fades in when looking down).
        assertTrue(activity.sceneManager.recenterControl.field<Boolean>("isVisible"))

        // The stereo/mono switch.
        val stereoSwitch = activity.rootLayout.getChildAt(1) as ImageView
        val stereo = gvrView.stereoModeEnabled
        stereoSwitch.performClick()
        assertEquals(!stereo, gvrView.stereoModeEnabled)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
