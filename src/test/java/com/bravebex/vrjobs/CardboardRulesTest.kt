/*
 * Checks when a click reaches the app: the scene manager's gate on lifecycle and active scene, the
 * recenter control's visibility as scenes are stacked and dismissed, the media-button receiver,
 * and the magnet detector's pull, cool-down and drift rules. The receiver and the magnet detector
 * report clicks as MagnetEvent posts on the default EventBus, which MagnetRecorder counts. The
 * tests that register a recorder unregister it in a finally block, because the default bus is
 * shared by every test in the run.
 */
package com.bravebex.vrjobs

import android.content.Intent
import android.view.KeyEvent
import com.bravebex.basevr.events.MagnetEvent
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.MagnetSensorFactory
import com.bravebex.basevr.framework.ResourcesManager
import com.bravebex.basevr.framework.Scene
import com.bravebex.basevr.framework.SceneManager
import com.bravebex.basevr.receivers.OnHeadphoneReceiver
import de.greenrobot.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Counts the clicks the headset button and the magnet post. */
class MagnetRecorder {
    var count = 0
    /**
     * greenrobot EventBus 2 finds subscriber methods by the name onEvent, so this name must stay;
     * each MagnetEvent posted while the recorder is registered adds exactly one, whatever the
     * event holds.
     */
    fun onEvent(event: MagnetEvent) { count++ }
}

@RunWith(RobolectricTestRunner::class)
class CardboardRulesTest {

    @Test
    fun aClickIsTakenOnlyWhileResumedWithAStartedScene() {
        val sceneManager = SceneManager()
        // The manager gets a context built around itself, the test application's resources and the
        // default bus before any lifecycle call, since the scenes created below read it.
        sceneManager.bravebexContext = BravebexContext(sceneManager,
            ResourcesManager(RuntimeEnvironment.getApplication()), EventBus.getDefault())
        sceneManager.onResume()
        // Resumed but with no active scene, the click is refused.
        assertFalse(sceneManager.onClick())

        val scene = Scene(sceneManager.bravebexContext)
        sceneManager.activeScene = scene
        // A scene that is set but not yet started still refuses the click.
        assertFalse(sceneManager.onClick())
        scene.onStart()
        sceneManager.onPause()
        // After a pause the click is refused again, even with a started scene.
        assertFalse(sceneManager.onClick())
        sceneManager.onResume()
        assertTrue(sceneManager.onClick())
        // An accepted click also leaves a pending cursor action, which this test pins at 3.
        assertEquals(3, sceneManager.pendingCursorAction)
    }

    @Test
    fun dismissingASceneGivesTheRecenterButtonTheSettingOfTheSceneBelow() {
        val sceneManager = SceneManager()
        sceneManager.bravebexContext = BravebexContext(sceneManager,
            ResourcesManager(RuntimeEnvironment.getApplication()), EventBus.getDefault())
        // The setting is switched on before the control is created, so recenterControl exists for
        // the visibility checks below.
        sceneManager.bravebexContext.resourcesManager.setRecenterButton(true)
        sceneManager.createRecenterControl()
        val dialog = Scene(sceneManager.bravebexContext).apply { setRecenterVisible(false) }
        // The base scene keeps the default recenter setting; only the dialog on top of it hides
        // the button.
        sceneManager.showInner(Scene(sceneManager.bravebexContext), null, 0)
        sceneManager.showInner(dialog, null, 0)
        // isVisible is private, so the field helper reads it by reflection, walking up the
        // superclasses until it finds the name.
        assertFalse(sceneManager.recenterControl.field<Boolean>("isVisible"))
        sceneManager.dismissSceneInner(dialog, null, 0)
        assertTrue(sceneManager.recenterControl.field<Boolean>("isVisible"))
    }

    @Test
    fun theHeadsetButtonClicksOnReleaseOnly() {
        val recorder = MagnetRecorder()
        EventBus.getDefault().register(recorder)
        try {
            val app = RuntimeEnvironment.getApplication()
            // Each press builds an ACTION_MEDIA_BUTTON intent carrying a headset-hook KeyEvent
            // with the given action, and hands it to a new receiver directly rather than
            // broadcasting it.
            fun press(action: Int) = OnHeadphoneReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)))
            press(KeyEvent.ACTION_DOWN)
            assertEquals(0, recorder.count)
            press(KeyEvent.ACTION_UP)
            assertEquals(1, recorder.count)
            // The same key-up extra under a different intent action posts nothing, so the receiver
            // checks the intent action as well as the key.
            OnHeadphoneReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)))
            assertEquals(1, recorder.count)
        } finally {
            EventBus.getDefault().unregister(recorder)
        }
    }

    @Test
    fun theMagnetClicksOnAQuickPullOncePerCooldownAndNotOnADrift() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        // The shadow sensor manager lists only sensors added to it, so a magnetometer is added
        // before the detector looks for one.
        shadowOf(sensors).addSensor(magnetometer)
        val recorder = MagnetRecorder()
        EventBus.getDefault().register(recorder)
        // The singleton is cleared before start and read back after it, so the detector checked
        // below belongs to this start.
        MagnetSensorFactory.instance = null
        MagnetSensorFactory.start(app)
        try {
            val detector = MagnetSensorFactory.instance.field<SensorEventListener>("detector")
            // The listener is registered after start returns, so the test polls for up to 250 × 20
            // ms = 5 s before sending readings.
            repeat(250) { if (!shadowOf(sensors).hasListener(detector)) Thread.sleep(20) }
            // Timestamps are given in milliseconds and sent in nanoseconds, as Android sensor
            // events carry them: field(1200, 200f) is 1,200,000,000 ns with 200 on all three axes.
            fun field(ms: Long, value: Float) = shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setTimestamp(ms * 1_000_000).setValues(floatArrayOf(value, value, value)).build())
            // Still, pulled, released: one click.
            field(1000, 10f); field(1200, 200f); field(1300, 10f)
            assertEquals(1, recorder.count)
            // Pulled again within 350 ms of the click: none.
            field(1400, 200f); field(1500, 10f)
            // 1400 ms is 200 ms after the first pull and 100 ms after its release, both inside the
            // cool-down.
            assertEquals(1, recorder.count)
            // Still, then pulled after the cool-down: a click.
            field(1700, 10f); field(1900, 200f); field(2000, 10f)
            // The pull at 1900 ms is 700 ms after the first pull and 600 ms after its release,
            // both past 350 ms.
            assertEquals(2, recorder.count)
            // A slow drift, never still before a change: none.
            for (i in 0..4) field(2500L + 100 * i, 10f + 20 * i)
            assertEquals(2, recorder.count)
        } finally {
            // Stopping in finally keeps the detector from staying registered for later tests if an
            // assertion fails.
            MagnetSensorFactory.stop()
            EventBus.getDefault().unregister(recorder)
        }
    }
}
