package com.bravebex.vrjobs

import android.content.Intent
import android.view.KeyEvent
import com.bravebex.basevr.events.MagnetEvent
import com.bravebex.basevr.framework.BravebexContext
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

/** Counts the clicks the headset button and the magnet post. */
class MagnetRecorder {
    var count = 0
    fun onEvent(event: MagnetEvent) { count++ }
}

@RunWith(RobolectricTestRunner::class)
class CardboardRulesTest {

    @Test
    fun aClickIsTakenOnlyWhileResumedWithAStartedScene() {
        val sceneManager = SceneManager()
        sceneManager.bravebexContext = BravebexContext(sceneManager,
            ResourcesManager(RuntimeEnvironment.getApplication()), EventBus.getDefault())
        sceneManager.onResume()
        assertFalse(sceneManager.onClick())

        val scene = Scene(sceneManager.bravebexContext)
        sceneManager.activeScene = scene
        assertFalse(sceneManager.onClick())
        scene.onStart()
        sceneManager.onPause()
        assertFalse(sceneManager.onClick())
        sceneManager.onResume()
        assertTrue(sceneManager.onClick())
        assertEquals(3, sceneManager.pendingCursorAction)
    }

    @Test
    fun theHeadsetButtonClicksOnReleaseOnly() {
        val recorder = MagnetRecorder()
        EventBus.getDefault().register(recorder)
        try {
            val app = RuntimeEnvironment.getApplication()
            fun press(action: Int) = OnHeadphoneReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)))
            press(KeyEvent.ACTION_DOWN)
            assertEquals(0, recorder.count)
            press(KeyEvent.ACTION_UP)
            assertEquals(1, recorder.count)
            OnHeadphoneReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)))
            assertEquals(1, recorder.count)
        } finally {
            EventBus.getDefault().unregister(recorder)
        }
    }
}
