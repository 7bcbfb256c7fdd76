/*
 * Checks ViewerMath's angle helpers, vector rotation and projections, and how SphericalViewerScene
 * places a control for projection. The last test builds a scene with real scene and resource
 * managers over the Robolectric application and positions a mesh with updateCoords. It then
 * projects the mesh through a 90 degree perspective from two camera setups.
 */
package com.bravebex.portbyviewer

import android.opengl.Matrix
import com.bravebex.basevr.controls.MeshControl
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.ResourcesManager
import com.bravebex.basevr.framework.SceneManager
import com.google.vr.sdk.base.sensors.internal.Vector3d
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.PI

@RunWith(RobolectricTestRunner::class)
class ViewerMathTest {

    @Test
    fun clampAngleWrapsWholeTurnsAway() {
        // 450 is 360 plus 90, so one whole turn is removed. -720 is two whole turns and becomes 0.
        // -30 is already within a turn and stays as it is.
        assertEquals(90f, ViewerMath.clampAngle(450f), 1e-4f)
        assertEquals(0f, ViewerMath.clampAngle(-720f), 1e-4f)
        assertEquals(-30f, ViewerMath.clampAngle(-30f), 1e-4f)
    }

    @Test
    fun distanceIsTheShortestSignedTurn() {
        // 2π points the same way as 0, so from 0.1 the shortest turn is −0.1 rather than almost a
        // full turn forward; from 2π−0.1 across zero to 0.1 it is +0.2.
        assertEquals(-0.1, ViewerMath.distance(0.1, 2 * PI), 1e-9)
        assertEquals(0.2, ViewerMath.distance(2 * PI - 0.1, 0.1), 1e-9)
    }

    @Test
    fun turningByMinusTheHorizontalAngleLeavesOnlyTheVerticalPart() {
        // The horizontal part (3, −4) has length 5, so turning it back by its own angle leaves x
        // at 0 and z at −5, while y is untouched.
        val v = Vector3d(3.0, 2.0, -4.0)
        ViewerMath.rotateVectorCC(v, -ViewerMath.getAngleRadians(v.x, v.z))
        assertEquals(0.0, v.x, 1e-9)
        assertEquals(2.0, v.y, 1e-9)
        assertEquals(-5.0, v.z, 1e-9)
    }

    @Test
    fun worldToScreenMapsDeviceCoordinatesToTheUnitScreenWithYDown() {
        val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        // With the identity matrix, device x from −1 to 1 maps to 0 to 1 and y is flipped, so (−1,
        // 1) is the top-left corner (0, 0) and (1, −1) is the bottom-right (1, 1).
        assertEquals(Vector2d(0.5, 0.5), ViewerMath.worldToScreen(identity, floatArrayOf(0f, 0f, 0f, 1f)))
        assertEquals(Vector2d(0.0, 0.0), ViewerMath.worldToScreen(identity, floatArrayOf(-1f, 1f, 0f, 1f)))
        assertEquals(Vector2d(1.0, 1.0), ViewerMath.worldToScreen(identity, floatArrayOf(1f, -1f, 0f, 1f)))
    }

    @Test
    fun aPointPlacedOnTheSphereIsSeenAtTheCentreWhenLookedAtAndNotFromBehind() {
        val context = RuntimeEnvironment.getApplication()
        val scene = SphericalViewerScene(BravebexContext(SceneManager(), ResourcesManager(context), EventBus.getDefault()))
        val control = MeshControl().apply {
            setSize(4f, 4f)
            setPivot(0.5f, 0.5f)
        }
        scene.updateCoords(control, Vector3d(1.0, 0.5, -2.0))
        control.getMatrix()
        val perspective = FloatArray(16).also { Matrix.perspectiveM(it, 0, 90f, 1f, 0.1f, 200f) }
        val tmp = FloatArray(16)

        val view = FloatArray(16)
        // A camera at the origin looking straight at the control should see it at the screen
        // centre (0.5, 0.5).
        Matrix.setLookAtM(view, 0, 0f, 0f, 0f, control.x, control.y, control.z, 0f, 1f, 0f)
        val onScreen = ViewerMath.map360to2D(tmp, control, view, perspective)
        assertNotNull(onScreen)
        assertEquals(0.5, onScreen!!.x, 1e-4)
        assertEquals(0.5, onScreen.y, 1e-4)

        // Seen from outside the sphere, behind the point, its back faces the camera.
        Matrix.setLookAtM(view, 0, control.x * 2, control.y * 2, control.z * 2, 0f, 0f, 0f, 0f, 1f, 0f)
        assertNull(ViewerMath.map360to2D(tmp, control, view, perspective))
    }
}
