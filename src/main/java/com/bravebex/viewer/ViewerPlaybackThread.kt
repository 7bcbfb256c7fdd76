/*
 * Runs a background loop that drives one media player through a small state machine. The public
 * calls onResume, onPause, onStop and play only set a requested state and wake the loop, and
 * process() acts on that request on this thread's next pass. Player creation and release requested
 * by the loop are posted to the main looper, so the player reference is built and replaced there.
 * Surfaces are kept per tag as weak references, and only the surface for the current tag is
 * attached. Progress, video size and decoder errors go out on the default EventBus, and most other
 * player callbacks do nothing.
 */
package com.bravebex.viewer

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Surface
import com.bravebex.basevr.utils.FdLog
import com.bravebex.media.exoplayer.DashRendererBuilder
import com.bravebex.media.exoplayer.ExoPlayerWrapper
import com.bravebex.media.exoplayer.ExtractorRendererBuilder
import com.bravebex.media.exoplayer.HlsRendererBuilder
import com.bravebex.media.exoplayer.WidevineTestMediaDrmCallback
import com.bravebex.viewer.events.ViewerDecoderInitializationErrorEvent
import com.bravebex.viewer.events.ViewerProgressEvent
import com.bravebex.viewer.events.ViewerVideoSizeEvent
import com.google.android.exoplayer.ExoPlayer
import com.google.android.exoplayer.MediaCodecTrackRenderer
import com.google.android.exoplayer.TimeRange
import com.google.android.exoplayer.audio.AudioCapabilities
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver
import com.google.android.exoplayer.audio.AudioTrack
import com.google.android.exoplayer.chunk.Format
import com.google.android.exoplayer.metadata.id3.Id3Frame
import com.google.android.exoplayer.text.Cue
import de.greenrobot.event.EventBus
import java.io.IOException
import java.lang.ref.WeakReference

class ViewerPlaybackThread internal constructor(context: Context) : Thread(), ExoPlayerWrapper.Listener,
    ExoPlayerWrapper.CaptionListener, ExoPlayerWrapper.Id3MetadataListener,
    AudioCapabilitiesReceiver.Listener, ExoPlayerWrapper.InfoListener,
    ExoPlayerWrapper.InternalErrorListener {

    /**
     * Main-looper handler that updatePlayer and releasePlayer post their player work through, so
     * that work runs after the current loop pass and not inside it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Monitor the loop waits on between passes; forceLoop notifies it to cut a wait short.
     */
    private val lockObject = java.lang.Object()
    private val context: Context = context.applicationContext
    /**
     * Starts at -1, so the first play() with any other tag counts as a tag change and becomes a
     * hard restart.
     */
    private var tag = -1
    private var videoStream: String = ""
    private var audioStream: String = ""
    // 0: DASH, 2: HLS, 3: extractor-based stream
    private var contentType: Int = 3
    private var contentId: String = ""
    private var provider: String = ""

    private var player: ExoPlayerWrapper? = null
    /**
     * The requested or current state, written by the public calls and by process(); stateSnapshot
     * is the value process() last acted on, and comparing the two lets transitions be logged once.
     */
    private var state: Int = STATE_IDLE
    private var stateSnapshot: Int = STATE_IDLE
    /**
     * Weak references do not keep surfaces alive, so get() may return null, and a rebuilt player
     * is then given a null surface.
     */
    private var surfacesReferences: HashMap<Int, WeakReference<Surface>> = HashMap()

    private var eventBus: EventBus = EventBus.getDefault()
    /**
     * Last ExoPlayer state and playing flag seen by updateProgress, compared on the next call to
     * decide whether an event is needed.
     */
    private var playbackState = ExoPlayer.STATE_IDLE
    var isPlaying = false

    /**
     * Always records the surface, but changes the player only for the current tag, and only when a
     * different surface is attached; this runs on the caller's thread and is not posted.
     */
    fun addSurface(tagId: Int, surface: Surface) {
        surfacesReferences[tagId] = WeakReference(surface)

        if (tag != tagId) {
            return
        }

        player?.let {
            if (it.getSurface() != surface) {
                FdLog.d(TAG, it.toString() + " / " + it.getSurface() + " =  value: " + surface)
                it.setSurface(surface)
            }
        }
    }

    /**
     * Forgets the tag's surface and detaches the player's surface only when the tag is the current
     * one.
     */
    fun removeSurface(tagId: Int) {
        surfacesReferences.remove(tagId)

        if (tag != tagId) {
            return
        }

        player?.setSurface(null)
    }

    /**
     * Picks a builder by contentType, each built with a fresh random user agent; for type 3 an
     * empty audioStream means no separate audio Uri, and any unlisted type throws.
     */
    private fun getRendererBuilder(): ExoPlayerWrapper.RendererBuilder {
        FdLog.d(TAG, "get rendererBuilder with content type: " + contentType + " and videostream: " + videoStream)

        return when (contentType) {
            0 -> DashRendererBuilder(context, UserAgentUtils.getInstance().getRandomUA(), videoStream, WidevineTestMediaDrmCallback(contentId, provider))
            2 -> HlsRendererBuilder(context, UserAgentUtils.getInstance().getRandomUA(), videoStream)
            3 -> ExtractorRendererBuilder(context, UserAgentUtils.getInstance().getRandomUA(), Uri.parse(videoStream),
                    if (TextUtils.isEmpty(audioStream)) null else Uri.parse(audioStream)
            )
            else -> throw IllegalStateException("Unsupported type: " + contentType)
        }
    }

    /**
     * Each pass runs process() and then waits 5 s while idle or 100 ms otherwise, so STATE_PLAYING
     * posts progress at most about ten times a second; forceLoop ends a wait early, and after
     * interruption the player release is posted.
     */
    override fun run() {

        while (!isInterrupted) {
            process()
            if (!isInterrupted) {
                try {
                    synchronized(lockObject) {
                        lockObject.wait(if (state == STATE_IDLE) 5000 else 100)
                    }
                } catch (interrupted: InterruptedException) {
                    // wait() clears the flag as it throws, so it is set again for the loop to end.
                    interrupt()
                }

            }
        }
        releasePlayer()
    }

    /**
     * Logs the state only when it changed since the last pass, then acts on that snapshot; each
     * request state is consumed by setting the next state, so a request runs once.
     */
    private fun process() {

        if (stateSnapshot != state) {
            FdLog.d(TAG, "state: " + when (state) {
                STATE_IDLE -> "STATE_IDLE"
                STATE_WAITING_FOR_PLAY -> "STATE_WAITING_FOR_PLAY"
                STATE_WAITING_FOR_PAUSE -> "STATE_WAITING_FOR_PAUSE"
                STATE_WAITING_FOR_RESTART -> "STATE_WAITING_FOR_RESTART"
                STATE_WAITING_FOR_HARD_RESTART -> "STATE_WAITING_FOR_HARD_RESTART"
                STATE_PLAYING -> "STATE_PLAYING"
                STATE_DESTROY -> "STATE_DESTROY"
                STATE_WAITING -> "STATE_WAITING"
                else -> {
                    "unknown"
                }
            } + ": " + this)
        }

        stateSnapshot = state

        when (stateSnapshot) {
            STATE_WAITING_FOR_PLAY -> {

                FdLog.d(TAG, "play " + videoStream + " " + audioStream + " " + contentType)

                player?.let {
                    // A player that reached the end is rewound to 0, so resuming replays the media
                    // instead of staying at the end.
                    if (it.playbackState == ExoPlayer.STATE_ENDED) {
                        it.seekTo(0, true)
                    }
                    it.play()
                    state = STATE_PLAYING
                }

                // With no player yet, for example a resume before any play or after destroy, the
                // request becomes a restart, which builds one.
                if (player == null) {
                    state = STATE_WAITING_FOR_RESTART
                }
            }

            // STATE_WAITING gets no action in process(), so after this single progress update
            // nothing more is posted until the next request.
            STATE_WAITING_FOR_PAUSE -> {
                state = STATE_WAITING
                player?.pause()
                updateProgress()
            }

            STATE_WAITING_FOR_RESTART -> {

                FdLog.d(TAG, "restart " + videoStream + " " + audioStream + " " + contentType)

                // updatePlayer only posts the rebuild, so state is STATE_PLAYING before the new
                // player exists, and progress meanwhile reads the old player or none.
                updatePlayer()

                state = STATE_PLAYING
            }

            STATE_WAITING_FOR_HARD_RESTART -> {

                FdLog.d(TAG, "hard_restart " + videoStream + " " + audioStream + " " + contentType)

                // A hard restart posts zeroed progress and starts the new player at position 0.
                updatePlayer(true)
                state = STATE_PLAYING
            }

            STATE_PLAYING -> updateProgress()

            STATE_DESTROY -> {
                // Going back to idle makes the loop wait 5 s between passes; the thread keeps
                // running until it is interrupted.
                releasePlayer()
                state = STATE_IDLE
            }
        }

    }

    /**
     * Does nothing when no one subscribes to ViewerProgressEvent. While playing or buffering it
     * posts on every call; otherwise it posts only when forced or when the playing flag or
     * ExoPlayer state changed, so a pause yields one event with isPlaying false and then none.
     */
    fun updateProgress(force: Boolean = false) {
        if (!eventBus.hasSubscriberForEvent(ViewerProgressEvent::class.java)) return
        player?.let {
            val isPlaying = it.playbackState == ExoPlayer.STATE_READY && it.playWhenReady
            val isWaiting = it.playbackState == ExoPlayer.STATE_BUFFERING

            if (force || this.isPlaying != isPlaying || isPlaying ||
                    isWaiting || playbackState != it.playbackState) {
                eventBus.post(ViewerProgressEvent(tag, isPlaying, isWaiting, it.duration,
                        it.currentPosition, it.bufferedPercentage))
            }
            playbackState = it.playbackState
            this.isPlaying = isPlaying
        }
    }

    /**
     * Lifecycle calls only set the request and wake the loop; the work happens on the loop thread.
     */
    fun onResume() {
        state = STATE_WAITING_FOR_PLAY
        forceLoop()
    }

    fun onPause() {
        state = STATE_WAITING_FOR_PAUSE
        forceLoop()
    }

    fun onStop() {
        state = STATE_DESTROY
        forceLoop()
    }

    /**
     * Runs on the main looper. A soft restart keeps the old position, so a stream change resumes
     * at the same time, and a hard one starts at 0. The old player is released before the new one
     * is built, and listeners, seek and surface are set before prepare().
     */
    private fun updatePlayer(hard: Boolean = false) {

        handler.post {
            var playerPosition: Long = 0
            if (player != null) {
                playerPosition = player!!.currentPosition
            }
            if (hard) {
                eventBus.post(ViewerProgressEvent(tag, false, false, 0, 0, 0))
                playerPosition = 0
            }

            FdLog.d(TAG, "updatePlayer($hard), release")
            player?.release()
            val rendererBuilder: ExoPlayerWrapper.RendererBuilder = getRendererBuilder()
            val newPlayer = ExoPlayerWrapper(rendererBuilder)
            newPlayer.addListener(this)
            newPlayer.setCaptionListener(this)
            newPlayer.setMetadataListener(this)
            newPlayer.setInternalErrorListener(this)

            // A position of 0 needs no seek.
            if (playerPosition > 0) {
                newPlayer.seekTo(playerPosition, true)
            }
            newPlayer.setInfoListener(this)

            newPlayer.setSurface(surfacesReferences[tag]?.get())
            newPlayer.prepare()
            newPlayer.setPlayWhenReady(true)
            // The field is assigned last, after the new player is prepared and set to play.
            player = newPlayer
            FdLog.d(TAG, "updatePlayer(), created")
        }
    }

    /**
     * Posted like updatePlayer, so it runs after any rebuild already queued; if release throws,
     * the exception is logged and the field keeps the old player.
     */
    private fun releasePlayer() {
        handler.post {
            try {
                player?.release()
                player = null
            } catch (e: Exception) {
                FdLog.e(TAG, e)
            }
        }

    }

    /**
     * Notifies only a loop that is already waiting; a notify sent while process() is running is
     * lost, and the new state is then seen when the next wait times out.
     */
    private fun forceLoop() {
        if (!isInterrupted) {
            try {
                synchronized(lockObject) {
                    lockObject.notify()
                }
            } catch (ignored: Exception) {

            }

        }
    }

    /**
     * Unchanged tag, streams and type leave the running player alone. A new tag means a hard
     * restart from 0, while the same tag with a changed stream or type keeps the current position.
     */
    fun play(tag: Int, videoStream: String, audioStream: String, contentType: Int) {

        if (this.tag != tag || videoStream != this.videoStream || audioStream != this.audioStream || contentType != this.contentType) {
            this.videoStream = videoStream
            this.audioStream = audioStream
            this.contentType = contentType

            if (this.tag != tag) {
                this.tag = tag
                state = STATE_WAITING_FOR_HARD_RESTART
            } else {
                state = STATE_WAITING_FOR_RESTART
            }

            forceLoop()
        }
    }

    /**
     * progress is a fraction of the duration; the duration is truncated to hundreds of ms, scaled,
     * and multiplied back, e.g. 12345 ms at 0.5 gives 123 * 0.5 = 61.5, truncated to 61, so 6100
     * ms. Other tags and non-positive durations are ignored.
     */
    fun seekTo(tagId: Int, progress: Double) {
        if (tag == tagId) {
            player?.let {
                try {
                    val duration = it.duration
                    if (duration > 0) {
                        it.seekTo(100 * ((duration / 100) * progress.toFloat()).toLong(), false)
                    }
                } catch (e: Exception) {
                    FdLog.e(TAG, e)
                }
                forceLoop()
            }
        }
    }

    override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onCues(cues: List<Cue>?) {

    }


    override fun onId3Metadata(metadata: List<Id3Frame>?) {

    }

    override fun onLoadStarted(sourceId: Int, length: Long, type: Int, trackType: Int, format: Format?, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {

    }

    override fun onLoadCompleted(sourceId: Int, bytesLoaded: Long, type: Int, trackType: Int, format: Format?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long) {

    }

    override fun onLoadError(sourceId: Int, e: IOException) {

    }

    /**
     * Of the player callbacks, only this one and onVideoSizeChanged post anything.
     */
    override fun onDecoderInitializationError(e: MediaCodecTrackRenderer.DecoderInitializationException) {

        eventBus.post(ViewerDecoderInitializationErrorEvent(e))
    }

    override fun onCryptoError(e: MediaCodec.CryptoException) {

    }

    override fun onDecoderInitialized(decoderName: String, elapsedRealtimeMs: Long, initializationDurationMs: Long) {

    }

    override fun onAvailableRangeChanged(sourceId: Int, availableRange: TimeRange?) {
    }

    override fun onDrmSessionManagerError(e: java.lang.Exception) {

    }

    override fun onError(e: java.lang.Exception) {

    }

    override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities?) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Rotation and pixel ratio are dropped, and only width and height are posted.
        eventBus.post(ViewerVideoSizeEvent(width, height))
    }

    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrateEstimate: Long) {

    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {

    }

    override fun onAudioTrackInitializationError(e: AudioTrack.InitializationException) {

    }

    override fun onAudioTrackWriteError(e: AudioTrack.WriteException) {

    }

    override fun onAudioTrackUnderrun(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {

    }

    override fun onRendererInitializationError(e: java.lang.Exception) {

    }

    override fun onVideoFormatEnabled(formatId: com.google.android.exoplayer.chunk.Format?, trigger: Int, mediaTimeMs: Long) {

    }

    override fun onAudioFormatEnabled(formatId: com.google.android.exoplayer.chunk.Format?, trigger: Int, mediaTimeMs: Long) {

    }

    companion object {

        val TAG: String = ViewerPlaybackThread::class.java.simpleName

        /**
         * The WAITING_FOR_* and DESTROY values are requests consumed by process(); IDLE, PLAYING
         * and WAITING are resting states, and only PLAYING posts progress on each pass.
         */
        const val STATE_IDLE = 0
        const val STATE_WAITING_FOR_PLAY = 1
        const val STATE_WAITING_FOR_PAUSE = 2
        const val STATE_WAITING_FOR_RESTART = 3
        const val STATE_WAITING_FOR_HARD_RESTART = 4
        const val STATE_PLAYING = 5
        const val STATE_DESTROY = 6
        const val STATE_WAITING = 7
    }
}
