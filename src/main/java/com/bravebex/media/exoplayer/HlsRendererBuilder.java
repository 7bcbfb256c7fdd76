/*
 * Builds HLS renderers asynchronously. buildRenderers starts a one-time playlist load, and the
 * playlist callback runs on the player's main looper. It either builds a video and an audio
 * renderer over one HlsSampleSource and passes them to player.onRenderers, or passes the
 * IOException to player.onRenderersError. cancel only flags the pending load, so a callback that
 * arrives afterwards does nothing. Buffering goes through a DefaultLoadControl, and one bandwidth
 * meter feeds both the chunk source and the player.
 */
package com.bravebex.media.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Loads the HLS playlist once, then hands a video and an audio renderer over one sample source to
 * the player, or reports the load error.
 */
public class HlsRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    /**
     * MAIN_BUFFER_SEGMENTS × BUFFER_SEGMENT_SIZE gives the sample source's buffer: 254 × 65,536 =
     * 16,646,144 bytes, 128 KiB under 16 MiB.
     */
    public static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    public static final int MAIN_BUFFER_SEGMENTS = 254;

    public final Context context;
    public final String userAgent;
    public final String url;

    /**
     * Holds the builder from the latest buildRenderers call, or null after cancel; cancel acts
     * only on this one.
     */
    public AsyncRendererBuilder currentAsyncBuilder;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(ExoPlayerWrapper player) {
        currentAsyncBuilder = new AsyncRendererBuilder(context, userAgent, url, player);
        // Returns at once; the renderers reach the player later, from the playlist callback.
        currentAsyncBuilder.init();
    }

    @Override
    public void cancel() {
        if (currentAsyncBuilder != null) {
            currentAsyncBuilder.cancel();
            // Cleared so that a second cancel does nothing.
            currentAsyncBuilder = null;
        }
    }

    private static final class AsyncRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist> {
        public final Context context;
        public final String userAgent;
        public final String url;
        public final ExoPlayerWrapper player;
        public final ManifestFetcher<HlsPlaylist> playlistFetcher;
        /**
         * Set by cancel and checked first in both callbacks. Nothing clears it, so a cancelled
         * builder never reaches the player.
         */
        public boolean canceled;

        public AsyncRendererBuilder(Context context, String userAgent, String url, ExoPlayerWrapper player) {
            this.context = context;
            this.userAgent = userAgent;
            this.url = url;
            this.player = player;
            // The playlist data source has no bandwidth meter, so the playlist download does not
            // count toward the bandwidth estimate.
            playlistFetcher = new ManifestFetcher<>(url,
                    new DefaultUriDataSource(context, null, userAgent, true), new HlsPlaylistParser());
        }

        public void init() {
            // Both callbacks arrive on the looper of the player's main handler.
            playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
        }

        public void cancel() {
            canceled = true;
        }

        @Override
        public void onSingleManifestError(IOException e) {
            if (canceled) {
                return;
            }
            player.onRenderersError(e);
        }

        @Override
        public void onSingleManifest(HlsPlaylist playlist) {
            if (canceled) {
                return;
            }
            Handler mainHandler = player.getMainHandler();
            LoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);

            DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent, true);
            // The chunk source chooses among the playlist's variants using the same bandwidth
            // meter whose readings go to the player.
            HlsChunkSource chunkSource = new HlsChunkSource(true, dataSource, url, playlist, bandwidthMeter,
                    HlsChunkSource.ADAPTIVE_MODE_SPLICE);
            // One sample source carries both audio and video; its load events are tagged
            // TYPE_VIDEO.
            HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, loadControl,
                    MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, player, ExoPlayerWrapper.TYPE_VIDEO);
            TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                    MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, null, true,
                    mainHandler, player, 50);
            TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                    MediaCodecSelector.DEFAULT, null, true, mainHandler, player,
                    AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);

            TrackRenderer[] renderers = new TrackRenderer[ExoPlayerWrapper.RENDERER_COUNT];
            renderers[ExoPlayerWrapper.TYPE_VIDEO] = videoRenderer;
            renderers[ExoPlayerWrapper.TYPE_AUDIO] = audioRenderer;
            player.onRenderers(renderers, bandwidthMeter);
        }
    }
}
