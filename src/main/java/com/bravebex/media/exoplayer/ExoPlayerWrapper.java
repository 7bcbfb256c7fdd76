/*
 * Runs an ExoPlayer whose renderers come from a RendererBuilder, and tracks that build in
 * rendererBuildingState: prepare starts it, onRenderers or onRenderersError ends it, and release
 * returns it to idle. The surface is kept in a field and pushed to the video renderer whenever
 * both exist. getPlaybackState merges the build state with the player's state, and
 * maybeReportPlayerState sends that merged pair to every Listener only when it changes. Source,
 * renderer, bandwidth and DRM callbacks are passed on to the single InternalErrorListener or
 * InfoListener when one is set, and dropped otherwise.
 */
package com.bravebex.media.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ExoPlayer with its renderers. A RendererBuilder builds the renderers (possibly after loading
 * a manifest) and hands them back through onRenderers; the wrapper then prepares the player, sends
 * it the surface and passes the renderers' events on to its listeners.
 */
public class ExoPlayerWrapper implements ExoPlayer.Listener, ChunkSampleSource.EventListener,
        HlsSampleSource.EventListener, ExtractorSampleSource.EventListener,
        DefaultBandwidthMeter.EventListener, MediaCodecVideoTrackRenderer.EventListener,
        MediaCodecAudioTrackRenderer.EventListener, StreamingDrmSessionManager.EventListener,
        DashChunkSource.EventListener {

    /**
     * Builds the renderers for a player and hands them to onRenderers, or reports
     * onRenderersError.
     */
    public interface RendererBuilder {
        /**
         * Each build must end in onRenderers or onRenderersError on the given player. If neither
         * is called, the state stays BUILDING and getPlaybackState keeps answering
         * STATE_PREPARING.
         */
        void buildRenderers(ExoPlayerWrapper player);

        /**
         * Called by prepare and release even when no build is running, so it has to cope with
         * nothing to cancel.
         */
        void cancel();
    }

    /**
     * Receives the merged playback state, errors from both the build and the player, and video
     * size changes.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * At most one is held: setInternalErrorListener replaces the previous one, and null turns the
     * forwarding off.
     */
    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);

        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onLoadError(int sourceId, IOException e);

        void onDrmSessionManagerError(Exception e);
    }

    /**
     * Like the error listener, only one is held. It receives load, bandwidth, decoder and
     * dropped-frame reports.
     */
    public interface InfoListener {
        void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onDroppedFrames(int count, long elapsed);

        void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                           long mediaStartTimeMs, long mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                             long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);

        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(List<Id3Frame> id3Frames);
    }

    /**
     * Renderer slots: onRenderers gets an array of RENDERER_COUNT with video at 0 and audio at 1.
     */
    public static final int RENDERER_COUNT = 4;
    /**
     * Slot index that onRenderers reads the video renderer from; the surface is sent to that
     * renderer.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    /**
     * IDLE before prepare and after an error or release, BUILDING from prepare until the builder
     * calls back, and BUILT after onRenderers.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final Handler mainHandler;
    /**
     * Iteration works over a snapshot, so a listener added during a callback causes no
     * ConcurrentModificationException and is first notified on the next report.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private int rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    /**
     * These start as STATE_IDLE and false, so the first report is sent only once something
     * differs, for example the STATE_PREPARING that prepare produces.
     */
    private int lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady = false;

    /**
     * Kept so that a surface set before the renderers exist can be sent when onRenderers runs.
     */
    private Surface surface;
    /**
     * Null until onRenderers runs and again after prepare, so pushSurface does nothing in between.
     */
    private TrackRenderer videoRenderer;

    private InternalErrorListener internalErrorListener;
    private InfoListener infoListener;

    public ExoPlayerWrapper(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        // The slot count given here must match the length of the array that onRenderers passes to
        // player.prepare.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        player.addListener(this);
        // Bound to the main looper whatever thread constructs the wrapper; getMainHandler returns
        // it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    /**
     * No text or metadata renderer is built, so there are no captions or ID3 metadata to pass on.
     */
    public void setCaptionListener(CaptionListener listener) {
    }

    public void setMetadataListener(Id3MetadataListener listener) {
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Sent to the video renderer at once if it exists, otherwise when the renderers are built.
     */
    public void setSurface(Surface surface) {
        // The field is stored before pushing so that pushSurface sends the new value. A null
        // surface is stored and sent as it is.
        this.surface = surface;
        pushSurface();
    }

    /**
     * Builds the renderers anew; a build in progress is cancelled.
     */
    public void prepare() {
        // Only after a finished build does the player hold prepared renderers that need stopping.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        // Asks the builder to drop any earlier build before the new one starts.
        rendererBuilder.cancel();
        // Cleared so that a setSurface call during the build only stores the surface and does not
        // message the old renderer.
        videoRenderer = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        // Reports STATE_PREPARING before the build starts, even if buildRenderers calls back at
        // once.
        maybeReportPlayerState();
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the RendererBuilder. Empty slots get a DummyTrackRenderer.
     */
    public void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        // Assumes the array has at least RENDERER_COUNT entries and fills it in place. For
        // example, [video, audio, null, null] becomes [video, audio, dummy, dummy].
        for (int i = 0; i < RENDERER_COUNT; i++) {
            if (renderers[i] == null) {
                renderers[i] = new DummyTrackRenderer();
            }
        }
        this.videoRenderer = renderers[TYPE_VIDEO];
        // The surface is sent before player.prepare, in case setSurface came while the build was
        // running.
        pushSurface();
        player.prepare(renderers);
        // Once BUILT is set, getPlaybackState shows STATE_PREPARING while the player is still
        // idle. Later reports come from onPlayerStateChanged.
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    /**
     * Called by the RendererBuilder when no renderers can be built.
     */
    public void onRenderersError(Exception e) {
        // The internal listener hears of the failure first, then every Listener gets onError.
        if (internalErrorListener != null) {
            internalErrorListener.onRendererInitializationError(e);
        }
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        // Back to IDLE, so getPlaybackState returns the player's own state. The report that
        // follows differs from the STATE_PREPARING sent by prepare.
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        maybeReportPlayerState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    /**
     * restart is true when the seek starts playback over (on a new player, or a replay after the
     * end) and false for a seek asked by the user; both seek the same way.
     */
    public void seekTo(long positionMs, boolean restart) {
        player.seekTo(positionMs);
    }

    /**
     * The surface is dropped rather than sent, and no state report follows.
     */
    public void release() {
        rendererBuilder.cancel();
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        surface = null;
        player.release();
    }

    /**
     * While the renderers are being built, or built but not yet taken up by the player, the state
     * is STATE_PREPARING.
     */
    public int getPlaybackState() {
        // Worked cases: BUILDING gives STATE_PREPARING whatever the player says; BUILT with the
        // player idle also gives STATE_PREPARING; otherwise the player's state, e.g. STATE_READY,
        // is returned.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        int playerState = player.getPlaybackState();
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT && playerState == ExoPlayer.STATE_IDLE) {
            return ExoPlayer.STATE_PREPARING;
        }
        return playerState;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    public Looper getPlaybackLooper() {
        return player.getPlaybackLooper();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The arguments are ignored; the state is recomputed so that reports include the build phase.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        maybeReportPlayerState();
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // Nothing to do.
    }

    /**
     * Player errors go only to the Listeners, not to the internal error listener.
     */
    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        for (Listener listener : listeners) {
            listener.onError(exception);
        }
    }

    /**
     * Comes from the video renderer's events and goes to every Listener unchanged.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    /**
     * This callback and the info callbacks below are passed to infoListener when it is set and
     * dropped when it is null.
     */
    @Override
    public void onDroppedFrames(int count, long elapsed) {
        if (infoListener != null) {
            infoListener.onDroppedFrames(count, elapsed);
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        if (infoListener != null) {
            infoListener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
        }
    }

    /**
     * This callback and the error callbacks below go only to internalErrorListener, and are
     * dropped when it is null.
     */
    @Override
    public void onDrmSessionManagerError(Exception e) {
        if (internalErrorListener != null) {
            internalErrorListener.onDrmSessionManagerError(e);
        }
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onDecoderInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackWriteError(e);
        }
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        if (internalErrorListener != null) {
            internalErrorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onCryptoError(e);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
        }
    }

    /**
     * A load failure of a sample source reaches only the internal listener; Listeners hear of it
     * only if the player then reports an error.
     */
    @Override
    public void onLoadError(int sourceId, IOException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onLoadError(sourceId, e);
        }
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                              long mediaStartTimeMs, long mediaEndTimeMs) {
        if (infoListener != null) {
            infoListener.onLoadStarted(sourceId, length, type, trigger, format, mediaStartTimeMs, mediaEndTimeMs);
        }
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        if (infoListener != null) {
            infoListener.onLoadCompleted(sourceId, bytesLoaded, type, trigger, format, mediaStartTimeMs,
                    mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs);
        }
    }

    @Override
    public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
        if (infoListener != null) {
            infoListener.onAvailableRangeChanged(sourceId, availableRange);
        }
    }

    /**
     * Compares the merged pair with the last one sent. For example, after prepare (false,
     * STATE_PREPARING) differs from (false, STATE_IDLE) and is reported, while a second call with
     * the same values sends nothing.
     */
    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            // Updated after the loop, so a listener that triggers another report from inside
            // onStateChanged sees the old pair compared.
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    /**
     * With no video renderer yet, the surface waits in its field for onRenderers. Otherwise it is
     * sent as a message through the player to the renderer.
     */
    private void pushSurface() {
        if (videoRenderer == null) {
            return;
        }
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
    }
}
