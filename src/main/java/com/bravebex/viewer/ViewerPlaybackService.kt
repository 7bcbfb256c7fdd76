/*
 * Runs a ViewerPlaybackThread for the lifetime of this service and drives it from EventBus events.
 * onCreate starts the thread and registers for sticky delivery, so the latest sticky event of each
 * handled type reaches the service at once. Each onEvent handler maps one event to one thread
 * call, and onDestroy unregisters before interrupting the thread. The resuming flag carries
 * whether playback was running across an activity stop and the next start.
 */
package com.bravebex.viewer

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bravebex.basevr.utils.FdLog
import com.bravebex.viewer.events.ViewerActivityRestartOrDestroyEvent
import com.bravebex.viewer.events.ViewerActivityStartEvent
import com.bravebex.viewer.events.ViewerActivityStopEvent
import com.bravebex.viewer.events.ViewerPlaybackPauseEvent
import com.bravebex.viewer.events.ViewerPlaybackResumeEvent
import com.bravebex.viewer.events.ViewerPlaybackSeekEvent
import com.bravebex.viewer.events.ViewerPlaybackStartEvent
import com.bravebex.viewer.events.ViewerSetSurfaceEvent
import de.greenrobot.event.EventBus

class ViewerPlaybackService : Service() {
    private var playbackThread: ViewerPlaybackThread? = null
    /**
     * Set from isPlaying when the activity stops and cleared after the next activity start event.
     */
    private var resuming: Boolean = false
    private var eventBus: EventBus

    init {
        eventBus = EventBus.getDefault()
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        FdLog.d(TAG, "onCreate()")

        val playbackThread = ViewerPlaybackThread(applicationContext)
        playbackThread.start()
        this.playbackThread = playbackThread
        // Guards against registering twice, which EventBus rejects.
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this)
        }
    }

    override fun onDestroy() {
        FdLog.d(TAG, "onDestroy()")
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        stopThread()

        super.onDestroy()
    }


    fun onEvent(event: ViewerActivityStartEvent) {
        FdLog.d(TAG, "onEvent: $event  resuming: $resuming $playbackThread")
        playbackThread?.apply {
            // If playback was running when the activity stopped, it resumes; otherwise the thread
            // only refreshes its progress.
            if(resuming) {
                onResume()
            } else {
                updateProgress(true)
            }
        }
        resuming = false
    }

    fun onEvent(event: ViewerActivityStopEvent) {
        FdLog.d(TAG, "onEvent: $event")
        playbackThread?.apply {
            resuming = isPlaying
            onPause()
        }
        FdLog.d(TAG, "resuming: $resuming")
    }

    fun onEvent(event: ViewerActivityRestartOrDestroyEvent) {
        FdLog.d(TAG, "onStop")
        playbackThread?.onStop()
    }

    fun onEvent(event: ViewerPlaybackStartEvent) {
        FdLog.d(TAG, "onEvent: $event")
        playbackThread?.play(event.tag, event.videoStream, event.audioStream, event.contentType)
    }

    fun onEvent(event: ViewerPlaybackResumeEvent) {
        FdLog.d(TAG, "onEvent: $event")
        playbackThread?.apply {
            onResume()
        }
    }

    fun onEvent(event: ViewerPlaybackPauseEvent) {
        FdLog.d(TAG, "onEvent: $event")
        playbackThread?.apply {
            onPause()
        }
    }

    fun onEvent(event: ViewerSetSurfaceEvent) {
        FdLog.d(TAG, "onEvent: $event")
        playbackThread?.apply {
            val surface = event.surface
            // A null surface removes whatever surface the thread holds for that tag.
            if (surface != null) {
                addSurface(event.tag, surface)
            } else {
                removeSurface(event.tag)
            }
        }
    }

    fun onEvent(event: ViewerPlaybackSeekEvent) {
        FdLog.d(TAG, "onEvent: $event")
        playbackThread?.seekTo(event.tag, event.percent)
    }

    fun stopThread() {
        try {
            // Exceptions from interrupt are only logged, and the reference is dropped regardless,
            // so later events fall through the null checks.
            playbackThread?.interrupt()
        } catch (e: Exception) {
            FdLog.e(TAG, e)
        }

        playbackThread = null
    }

    companion object {
        val TAG: String = ViewerPlaybackService::class.java.simpleName
    }
}
