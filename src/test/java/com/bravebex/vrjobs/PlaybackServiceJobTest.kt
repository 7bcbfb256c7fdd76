/*
 * Drives ViewerPlaybackService only through the default EventBus. Tests post start, surface,
 * pause, resume and activity events tagged with an int, and PlaybackRecorder collects the
 * progress, video-size and decoder-error events the service sends back. The service's private
 * playbackThread field and that thread's player field are read by reflection, so the tests depend
 * on those names. The media URLs use port 9 on the loopback, so nothing is played; the test feeds
 * the decoder's callbacks itself. While waiting for replies the tests run the main looper, and
 * each test gets a fresh service in @Before that is destroyed in @After.
 */
package com.bravebex.vrjobs

import android.graphics.SurfaceTexture
import android.view.Surface
import com.bravebex.media.exoplayer.ExoPlayerWrapper
import com.bravebex.viewer.ViewerPlaybackService
import com.bravebex.viewer.events.ViewerActivityRestartOrDestroyEvent
import com.bravebex.viewer.events.ViewerActivityStartEvent
import com.bravebex.viewer.events.ViewerActivityStopEvent
import com.bravebex.viewer.events.ViewerDecoderInitializationErrorEvent
import com.bravebex.viewer.events.ViewerPlaybackPauseEvent
import com.bravebex.viewer.events.ViewerPlaybackResumeEvent
import com.bravebex.viewer.events.ViewerPlaybackStartEvent
import com.bravebex.viewer.events.ViewerProgressEvent
import com.bravebex.viewer.events.ViewerSetSurfaceEvent
import com.bravebex.viewer.events.ViewerVideoSizeEvent
import com.google.android.exoplayer.MediaCodecTrackRenderer
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.CopyOnWriteArrayList

/** Takes what the playback thread posts. */
class PlaybackRecorder {
    /**
     * A copy-on-write list lets the playback thread add events while the test thread filters and
     * reads them, without a ConcurrentModificationException.
     */
    val events = CopyOnWriteArrayList<Any>()
    /**
     * EventBus picks the onEvent overload by event type, so other event types are never recorded.
     */
    fun onEvent(event: ViewerProgressEvent) { events += event }
    fun onEvent(event: ViewerVideoSizeEvent) { events += event }
    fun onEvent(event: ViewerDecoderInitializationErrorEvent) { events += event }
}

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceJobTest {
    private val bus = EventBus.getDefault()
    private val recorder = PlaybackRecorder()
    private lateinit var service: ServiceController<ViewerPlaybackService>

    @Before
    fun start() {
        // create then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand,
        // as for a started service.
        service = Robolectric.buildService(ViewerPlaybackService::class.java).create().startCommand(0, 1)
        bus.register(recorder)
    }

    @After
    fun stop() {
        // The recorder is taken off the shared default bus so it sees nothing from later tests.
        bus.unregister(recorder)
        service.destroy()
    }

    /**
     * Null when the service has no playback thread or the thread has no player, which is what the
     * release checks look for.
     */
    private fun player(): ExoPlayerWrapper? = service.get().field<Any?>("playbackThread")?.field("player")

    /** Runs the main looper until a progress event of the tag matches, 5 s at most. */
    private fun awaitProgress(tag: Int, match: (ViewerProgressEvent) -> Boolean): ViewerProgressEvent {
        repeat(250) {
            // Only the newest progress event of the tag is tested, so after a pause an older
            // playing event cannot satisfy a wait for not playing.
            recorder.events.filterIsInstance<ViewerProgressEvent>().lastOrNull { it.tag == tag }?.takeIf(match)?.let { return it }
            // Each round runs idleMain's 10 ms sleep plus 10 ms here: 250 rounds come to about 5
            // s.
            idleMain()
            Thread.sleep(10)
        }
        throw AssertionError("no matching progress for $tag in ${recorder.events}")
    }

    @Test
    fun busEventsDriveThePlayerAndItsProgressSizeAndErrorsComeBack() {
        // Tag 7 with a video URL and an empty second URL; later events must carry the same tag to
        // reach this player.
        bus.post(ViewerPlaybackStartEvent(7, "http://127.0.0.1:9/video.mp4", "", 3))
        awaitProgress(7) { it.isPlaying }

        val surface = Surface(SurfaceTexture(0))
        bus.post(ViewerSetSurfaceEvent(7, surface))
        // The check comes straight after post with no looper pumping, so the surface is on the
        // player by the time post returns.
        assertSame(surface, player()!!.surface)

        bus.post(ViewerPlaybackPauseEvent(7))
        awaitProgress(7) { !it.isPlaying }
        bus.post(ViewerPlaybackResumeEvent(7))
        awaitProgress(7) { it.isPlaying }

        // The stand-in decodes nothing: the test plays the decoder's part.
        player()!!.onVideoSizeChanged(1920, 960, 0, 1f)
        player()!!.onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException("no decoder"))
        assertTrue(recorder.events.contains(ViewerVideoSizeEvent(1920, 960)))
        // Exactly one decoder error must come back for the one failure reported.
        assertEquals(1, recorder.events.filterIsInstance<ViewerDecoderInitializationErrorEvent>().size)

        bus.post(ViewerActivityRestartOrDestroyEvent())
        // Up to 100 idle rounds, stopping the pumping as soon as the player has gone.
        repeat(100) { if (player() != null) idleMain() }
        assertNull(player())
    }

    @Test
    fun destroyingTheServiceEndsItsThreadAndReleasesThePlayer() {
        bus.post(ViewerPlaybackStartEvent(5, "http://127.0.0.1:9/five.mp4", "", 3))
        awaitProgress(5) { it.isPlaying }
        // The thread is taken before destroy, so it can still be joined and inspected afterwards.
        val thread = service.get().field<Thread>("playbackThread")
        // The thread spends its time waiting for the next poll; that is where the interrupt finds it.
        Thread.sleep(50)
        service.destroy()
        // join waits at most 2 s, and the looper is then run so work posted during shutdown is
        // processed before the checks.
        thread.join(2000)
        repeat(20) { idleMain() }
        assertFalse(thread.isAlive)
        // The player field is read on the thread object itself, since the service may no longer
        // hold the thread.
        assertNull(thread.field<Any?>("player"))
    }

    @Test
    fun leavingTheScreenPausesAndReturningResumesOnlyWhatWasPlaying() {
        bus.post(ViewerPlaybackStartEvent(3, "http://127.0.0.1:9/a.mp4", "http://127.0.0.1:9/a.m4a", 3))
        awaitProgress(3) { it.isPlaying }
        bus.post(ViewerActivityStopEvent())
        // Leaving the screen pauses a playing video.
        awaitProgress(3) { !it.isPlaying }
        bus.post(ViewerActivityStartEvent())
        // Returning resumes it because it was playing when the screen was left.
        awaitProgress(3) { it.isPlaying }

        bus.post(ViewerPlaybackPauseEvent(3))
        awaitProgress(3) { !it.isPlaying }
        bus.post(ViewerActivityStopEvent())
        // Paused by the user first, the video must stay paused across the same stop and start.
        bus.post(ViewerActivityStartEvent())
        repeat(20) { idleMain() }
        // A condition that is always true simply returns the newest progress event of tag 3.
        assertTrue(!awaitProgress(3) { true }.isPlaying)
    }

    @Test
    fun aNewTagStartsFromZeroAndSurfacesFollowTheirTag() {
        bus.post(ViewerPlaybackStartEvent(1, "http://127.0.0.1:9/one.mp4", "", 3))
        awaitProgress(1) { it.isPlaying }
        // Kept to show that the next tag gets a different player object.
        val first = player()

        // A surface for another tag is only kept; a null surface detaches the playing one.
        val other = Surface(SurfaceTexture(0))
        bus.post(ViewerSetSurfaceEvent(2, other))
        assertNull(player()!!.surface)

        // The other tag gets a new player, which takes the surface kept for it.
        recorder.events.clear()
        bus.post(ViewerPlaybackStartEvent(2, "http://127.0.0.1:9/two.mp4", "", 3))
        awaitProgress(2) { it.isPlaying }
        // A new tag's first progress event reports not playing and zero in its three number
        // fields, rather than carrying over tag 1's values.
        assertEquals(ViewerProgressEvent(2, false, false, 0, 0, 0), recorder.events.first())
        assertTrue(player() !== first)
        assertSame(other, player()!!.surface)
        bus.post(ViewerSetSurfaceEvent(2, null))
        // Detaching by posting null for the playing tag clears the player's surface.
        assertNull(player()!!.surface)
    }
}
