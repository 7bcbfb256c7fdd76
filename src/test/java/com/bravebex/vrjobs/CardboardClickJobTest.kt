/*
 * Tests the Cardboard viewer's three click sources against the recenter button: a screen tap, a
 * headset button press and a magnet pull. The activity is built with magnet clicks turned on, and
 * a shadow magnetometer is added before it resumes. The GvrView's renderer is driven by hand. Each
 * click is made at a different yaw, so the scene's axis after each one shows that this click
 * recentred it, not an earlier one.
 */
package com.bravebex.vrjobs

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.KeyEvent
import android.view.MotionEvent
import com.bravebex.basevr.framework.MagnetSensorFactory
import com.bravebex.portbyviewer.cardboard.CardboardActivity
import com.google.vr.sdk.base.GvrView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CardboardClickJobTest {

    @Test
    fun aTapTheHeadsetButtonAndTheMagnetEachClickTheRecenterButtonLookedAt() {
        val app = RuntimeEnvironment.getApplication()
        // Magnet clicks are switched on in the app's preferences before the activity is created.
        app.getSharedPreferences(app.packageName + "_preference", Context.MODE_PRIVATE).edit()
            .putBoolean("PREFERENCE_MAGNET_CLICK", true).commit()
        val controller = Robolectric.buildActivity(CardboardActivity::class.java,
            CardboardActivity.buildLaunchIntent(app, "http://127.0.0.1:9/sphere.png")).create().start().postCreate(null)
        val activity = controller.get()
        val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensors).addSensor(magnetometer)
        // The factory's instance is cleared after the magnetometer is added and before resume, so
        // no earlier instance is reused.
        MagnetSensorFactory.instance = null
        controller.resume().visible()

        val gvrView = activity.rootLayout.getChildAt(0) as GvrView
        glRenderer(gvrView).onSurfaceCreated(gl, eglConfig)
        // The 800 by 400 surface puts its centre at 400, 200, where the tap below lands.
        glRenderer(gvrView).onSurfaceChanged(gl, 800, 400)
        drawFrame(gvrView, Head(0f, 0f))
        val scene = activity.sceneManager.activeScene
        val recenter = activity.sceneManager.recenterControl

        /** Looks down at the yaw until the gaze rests on the recenter button, clicks, and draws the click's frame. */
        fun clickLookingDownAt(yaw: Float, click: () -> Unit) {
            // At least 16 frames are drawn before the hover is accepted, and at most 200, with 20
            // ms between them, about 4 s.
            for (i in 0 until 200) {
                drawFrame(gvrView, Head(-0.8f, yaw))
                if (i >= 15 && activity.sceneManager.cursor.hoveredControl === recenter) break
                Thread.sleep(20)
            }
            assertSame(recenter, activity.sceneManager.cursor.hoveredControl)
            click()
            idleMain()
            drawFrame(gvrView, Head(-0.8f, yaw))
            // Recentring turns the scene to the head's yaw.
            assertEquals(yaw, scene.axisY, 1e-6f)
        }

        clickLookingDownAt(0.3f) {
            // Down and up at the surface centre, 50 ms apart.
            gvrView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400f, 200f, 0))
            gvrView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 400f, 200f, 0))
        }
        clickLookingDownAt(0.6f) {
            // A media button broadcast is addressed to the activity's receiver, carrying a
            // headset-hook key release.
            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(activity.headphoneReceiverName)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)))
        }
        clickLookingDownAt(0.9f) {
            val detector = MagnetSensorFactory.instance.field<android.hardware.SensorEventListener>("detector")
            // Waits up to 250 tries of 20 ms for the detector to be registered with the sensor
            // manager before any events are sent.
            repeat(250) { if (!shadowOf(sensors).hasListener(detector)) Thread.sleep(20) }
            // The field is still, the magnet is pulled, then released.
            for ((ms, field) in listOf(1000L to 10f, 1200L to 200f, 1300L to 10f)) {
                // Times are given in ms and multiplied by 1,000,000, since sensor event timestamps
                // are in nanoseconds.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                    .setTimestamp(ms * 1_000_000).setValues(floatArrayOf(field, field, field)).build())
            }
        }
        controller.pause()
    }
}
