/*
 * Tests gaze picking in the VR layer: GeometryHelpers' ray-and-square intersection, whether a
 * MeshControl is looked at through the Cursor's ray, and how the Cursor turns press, release and
 * resting time into clicks. setUp wires a SceneManager to a BravebexContext and an active Scene,
 * builds the Cursor on the manager's touchManager, and places a 2 x 2 button that counts its
 * clicks in clicks.
 */
package com.bravebex.basevr

import com.bravebex.basevr.components.Ray
import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.controls.MeshControl
import com.bravebex.basevr.controls.OnControlClick
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.Cursor
import com.bravebex.basevr.framework.GeometryHelpers
import com.bravebex.basevr.framework.ResourcesManager
import com.bravebex.basevr.framework.Scene
import com.bravebex.basevr.framework.SceneManager
import com.google.vr.sdk.base.sensors.internal.Vector3d
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeometryAndCursorTest {
    /**
     * An identity matrix, passed both as the matrix the cursor's ray is computed from and as the
     * one the control is tested with.
     */
    private val identity = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }
    private lateinit var sceneManager: SceneManager
    private lateinit var cursor: Cursor
    private lateinit var button: MeshControl
    private var clicks = 0

    @Before
    fun setUp() {
        sceneManager = SceneManager()
        val context = BravebexContext(sceneManager, ResourcesManager(RuntimeEnvironment.getApplication()), EventBus.getDefault())
        sceneManager.bravebexContext = context
        sceneManager.activeScene = Scene(context)
        cursor = Cursor(context, sceneManager.touchManager)
        // A 2 x 2 clickable square, centred 10 units straight ahead in eye space.
        button = MeshControl().apply {
            setSize(2f, 2f)
            // Pivot 0.5, 0.5 puts the square's centre at its position, so at x 0 it spans x -1 to
            // 1.
            setPivot(0.5f, 0.5f)
            setPosition(0f, 0f, -10f)
            setOnClickListener(OnControlClick { clicks++ })
        }
    }

    @Test
    fun aRayHitsASquareAtItsUvAndMissesWhatLiesBehindIt() {
        val hit = Vector3d()
        val lowerLeft = Vector3d(0.0, 0.0, -10.0)
        val lowerRight = Vector3d(2.0, 0.0, -10.0)
        val upperLeft = Vector3d(0.0, 2.0, -10.0)
        // From the eye at the origin through (1.5, 0.5, -10): start is a point ahead, direct the eye.
        GeometryHelpers.intersectRayWithSquare(hit, Ray(0.15, 0.05, -1.0, 0.0, 0.0, 0.0), lowerLeft, lowerRight, upperLeft)
        // The ray reaches z -10 at (1.5, 0.5); measured from lowerLeft across sides of length 2,
        // that is u = 1.5 / 2 = 0.75 and v = 0.5 / 2 = 0.25, with z 0 marking a hit.
        assertEquals(0.75, hit.x, 1e-9)
        assertEquals(0.25, hit.y, 1e-9)
        assertEquals(0.0, hit.z, 0.0)

        // A ray pointing to +z runs away from the square at z -10, and z -1 marks the miss.
        GeometryHelpers.intersectRayWithSquare(hit, Ray(0.0, 0.0, 1.0, 0.0, 0.0, 0.0), lowerLeft, lowerRight, upperLeft)
        assertEquals(-1.0, hit.z, 0.0)
    }

    @Test
    fun theGazeRayFocusesTheControlStraightAheadOnly() {
        assertTrue(button.isLookingAtObject(identity, cursor.computeRay(identity)))
        // Moved 3 units right, the square spans x 2 to 4, so the straight-ahead ray at x 0 misses
        // it.
        button.setPosition(3f, 0f, -10f)
        assertFalse(button.isLookingAtObject(identity, cursor.computeRay(identity)))
    }

    @Test
    fun aPressAndReleaseOnTheHoveredControlClicksItOnce() {
        // False leaves autoclick off, so only the press and release can click.
        cursor.setHoveredControl(button, false)
        cursor.setPressed(true)
        cursor.setPressed(false)
        assertEquals(1, clicks)

        // With nothing hovered, the same press and release click nothing.
        cursor.setHoveredControl(null, false)
        cursor.setPressed(true)
        cursor.setPressed(false)
        assertEquals(1, clicks)
    }

    @Test
    fun restingOnAControlWithAutoclickClicksItOnceAfterTheDelay() {
        cursor.setHoveredControl(button, true)
        // One millisecond short of AUTOCLICK_TIME gives no click; the next 1 ms reaches it exactly
        // and clicks.
        cursor.onUpdate(Cursor.AUTOCLICK_TIME - 1)
        assertEquals(0, clicks)
        cursor.onUpdate(1)
        assertEquals(1, clicks)
        // Resting on longer does not click again while the control stays hovered.
        cursor.onUpdate(Cursor.AUTOCLICK_TIME * 2)
        assertEquals(1, clicks)
    }

    @Test
    fun noAutoclickWhenItIsOff() {
        cursor.setHoveredControl(button, false)
        cursor.onUpdate(Cursor.AUTOCLICK_TIME * 2)
        assertEquals(0, clicks)
    }
}
