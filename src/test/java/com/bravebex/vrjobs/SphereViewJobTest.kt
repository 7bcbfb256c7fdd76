/*
 * Exercises SphericalPanoramaView with no GL thread running. Each view is laid out at 400 × 300 in
 * a Robolectric activity, gestures are built as MotionEvents on the test's own clock, and the
 * camera is read back from the renderer's saved-state Bundle under the keys rotateX, rotateY, fov
 * and cameraZ. For the snapshot, the test fetches the renderer with glRenderer and calls its
 * surface and frame callbacks itself, passing GL handles that do nothing. The tests cover drag,
 * fling, pinch, gyro, zoom limits, pitch clamping, yaw wrapping and state restore.
 */
package com.bravebex.vrjobs

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bravebex.portbyviewer.view.SphericalPanoramaView
import com.bravebex.viewer.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.math.PI

@RunWith(RobolectricTestRunner::class)
class SphereViewJobTest {

    private fun sphereView(): SphericalPanoramaView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SphericalPanoramaView(activity)
        // The view is measured and laid out by hand at 400 × 300, so its size is fixed before any
        // gesture; the pinch centre (200, 150) is the middle of that area.
        activity.setContentView(view, ViewGroup.LayoutParams(400, 300))
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        return view
    }

    /**
     * Bundle.getFloat gives 0f for a missing key, so a misspelt key reads as zero instead of
     * failing.
     */
    private fun SphericalPanoramaView.state(key: String) = renderer.onSaveInstanceState().getFloat(key)

    /**
     * Gesture times come from this counter; each gesture ends by adding 1000 ms, so gestures are a
     * second apart.
     */
    private var time = SystemClock.uptimeMillis()

    /** One finger from (x0, y) to (x1, y) in steps, stepMs apart. */
    private fun drag(view: View, x0: Float, x1: Float, y: Float, stepMs: Long) {
        // Every event of the drag shares this down time, which is what groups them into one
        // gesture.
        val down = time
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x0, y, 0))
        for (i in 1..4) {
            time += stepMs
            // Four moves at quarter points: drag(100, 300, …, 200) moves to 150, 200, 250 and 300,
            // 800 ms in all (250 px/s); with stepMs 10 the same 200 px take 40 ms (5000 px/s),
            // fast enough to fling.
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x1, y, 0))
        time += 1000
    }

    private fun pinch(view: View, fromHalfSpan: Float, toHalfSpan: Float) {
        // Pointer ids 0 and 1, both marked as fingers, as a two-finger gesture needs.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // Both fingers sit on y = 150, placed symmetrically about x = 200 at ±half.
        fun event(action: Int, half: Float) = MotionEvent.obtain(time, time, action, 2, props,
            arrayOf(MotionEvent.PointerCoords().apply { x = 200 - half; y = 150f },
                MotionEvent.PointerCoords().apply { x = 200 + half; y = 150f }), 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200 - fromHalfSpan, 150f, 0))
        // The second finger's pointer index, 1, is packed into the action by
        // ACTION_POINTER_INDEX_SHIFT, as Android encodes pointer-down events.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), fromHalfSpan))
        for (i in 1..5) {
            time += 20
            // Five steps 20 ms apart: pinch(40, 160) gives half-spans of 64, 88, 112, 136 and 160,
            // a span growing from 80 to 320 px.
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, fromHalfSpan + (toHalfSpan - fromHalfSpan) * i / 5))
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), toHalfSpan))
        time += 1000
    }

    @Test
    fun dragFlingPinchAndGyroMoveTheCameraAndASnapshotHasTheViewSize() {
        val view = sphereView()
        // With the gyro off, the yaw comes only from touch, so the checks below see the drags
        // alone.
        view.isGyroEnabled = false

        // A slow drag to the right turns the view by the finger's way.
        drag(view, 100f, 300f, 150f, 200)
        val yaw = view.state("rotateY")
        // A drag to the right gives a negative yaw, and rotationOY reports the same value while
        // the gyro is off.
        assertTrue(yaw < 0f)
        assertEquals(yaw, view.rotationOY, 0f)

        // A fast one keeps turning after the finger lifts.
        drag(view, 100f, 300f, 150f, 10)
        // Read right after release, before any fling frame has run.
        val released = view.state("rotateY")
        // The fling reposts itself every frame: run its frames one at a time.
        repeat(10) {
            // Each frame advances the clock by 16 ms, about one 60 Hz frame, and then runs a
            // single task, so each reposted step sees new time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        assertNotEquals(released, view.state("rotateY"))

        // Spreading two fingers narrows the field of view.
        pinch(view, 40f, 160f)
        assertTrue(view.state("fov") < Constants.DEFAULT_FOV)

        // With the gyro on, the yaw comes from head tracking, not from the drags.
        view.isGyroEnabled = true
        assertNotEquals(view.state("rotateY"), view.rotationOY)

        var snapshot: Bitmap? = null
        // The snapshot is taken while a frame is drawn, so the test creates the surface, sizes it
        // to 400 × 300 and draws one frame before reading the bitmap.
        view.takeSnapshot { snapshot = it }
        val renderer = glRenderer(view)
        renderer.onSurfaceCreated(gl, eglConfig)
        renderer.onSurfaceChanged(gl, 400, 300)
        renderer.onDrawFrame(gl)
        assertEquals(400, snapshot!!.width)
        assertEquals(300, snapshot!!.height)
    }

    @Test
    fun zoomStopsAtTheFieldOfViewLimitsThenMovesTheCameraBackWithinItsDistance() {
        val view = sphereView()
        // Twenty zoom-ins by 1.5 drive fov down to its floor: it must end at or above MIN_FOV and
        // less than half a FOV_ZOOM_STEP above it, with the camera still at the centre.
        repeat(20) { view.setZoom(1.5f) }
        assertTrue(view.state("fov") >= Constants.MIN_FOV)
        assertTrue(view.state("fov") < Constants.MIN_FOV + Constants.FOV_ZOOM_STEP * 0.5f)
        assertEquals(0f, view.state("cameraZ"), 0f)

        // Forty zoom-outs first reach MAX_FOV and then move the camera out until cameraZ stops at
        // MAX_DISTANCE.
        repeat(40) { view.setZoom(0.5f) }
        assertTrue(view.state("fov") <= Constants.MAX_FOV)
        assertEquals(Constants.MAX_DISTANCE, view.state("cameraZ"), 0f)

        // Zooming in pulls the camera back to the centre before the field of view narrows again.
        val fov = view.state("fov")
        view.setZoom(1.5f)
        // One zoom-in moves the camera from MAX_DISTANCE by half a CAMERA_ZOOM_STEP, checked to
        // 1e-4, while fov stays where it was.
        assertEquals(Constants.MAX_DISTANCE - Constants.CAMERA_ZOOM_STEP * 0.5f, view.state("cameraZ"), 1e-4f)
        assertEquals(fov, view.state("fov"), 0f)
    }

    @Test
    fun pitchStopsAtTheZenithAndYawWrapsAroundAndBothSurviveARestore() {
        val view = sphereView()
        // The input is far beyond the limit and is clamped to the zenith; a negative input gives a
        // positive pitch.
        view.rotate(-10f, 0f)
        assertEquals((PI / 2).toFloat(), view.state("rotateX"), 1e-6f)
        view.rotate(20f, 0f)
        // +20 crosses the whole range and is clamped at −π/2.
        assertEquals((-PI / 2).toFloat(), view.state("rotateX"), 1e-6f)
        view.rotate(0f, -(PI.toFloat() + 1f))
        // The expected 1 − π ≈ −2.14 is π + 1 minus a full turn of 2π, which is what an input of
        // −(π + 1) gives from a yaw of 0 with the same sign flip as pitch.
        assertEquals(1f - PI.toFloat(), view.state("rotateY"), 1e-5f)

        val states = SparseArray<Parcelable>()
        // Android saves and restores hierarchy state by view id and skips views without one, so
        // both views get id 1.
        view.id = 1
        view.saveHierarchyState(states)
        val restored = sphereView().apply { id = 1 }
        restored.restoreHierarchyState(states)
        assertEquals(view.state("rotateX"), restored.state("rotateX"), 0f)
        assertEquals(view.state("rotateY"), restored.state("rotateY"), 0f)
    }
}
