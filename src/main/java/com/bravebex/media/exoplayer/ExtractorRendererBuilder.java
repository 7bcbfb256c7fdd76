/*
 * Builds the video and audio renderers for one media file and hands them to the player in a single
 * synchronous call. Both renderers read from an ExtractorSampleSource. When a separate audio Uri
 * is given, the audio renderer gets its own source, data source and allocator; otherwise it shares
 * the video source. One bandwidth meter serves every data source and is passed to the player with
 * the renderers.
 */
package com.bravebex.media.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Plays a media file (mp4, webm, ...) through an extractor. The audio comes from the video file,
 * or from a separate file when audio is not null.
 */
public class ExtractorRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    /**
     * Each source may buffer BUFFER_SEGMENT_COUNT segments of this size: 256 × 65,536 = 16,777,216
     * bytes, or 16 MiB per source.
     */
    public static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    public static final int BUFFER_SEGMENT_COUNT = 256;

    public final Context context;
    public final String userAgent;
    public final Uri video;
    public final Uri audio;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri video, Uri audio) {
        this.context = context;
        this.userAgent = userAgent;
        this.video = video;
        this.audio = audio;
    }

    @Override
    public void buildRenderers(ExoPlayerWrapper player) {
        Allocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        Handler mainHandler = player.getMainHandler();
        // Events from the meter and from every source and renderer below are posted on the
        // player's main handler, with the player as listener.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);

        // The final true lets the data source follow redirects between HTTP and HTTPS.
        ExtractorSampleSource videoSource = new ExtractorSampleSource(video,
                new DefaultUriDataSource(context, bandwidthMeter, userAgent, true), allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, player, ExoPlayerWrapper.TYPE_VIDEO);
        // With no separate audio file, both renderers read their own track from the one video
        // source. Otherwise the audio source gets a fresh allocator, so its 16 MiB does not come
        // out of the video source's pool.
        ExtractorSampleSource audioSource = audio == null ? videoSource : new ExtractorSampleSource(audio,
                new DefaultUriDataSource(context, bandwidthMeter, userAgent, true),
                new DefaultAllocator(BUFFER_SEGMENT_SIZE),
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, player, ExoPlayerWrapper.TYPE_AUDIO);

        TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, null, true,
                mainHandler, player, 50);
        TrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(audioSource, MediaCodecSelector.DEFAULT,
                null, true, mainHandler, player, AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);

        // Renderers go in by the player's type index, so onRenderers finds them at TYPE_VIDEO and
        // TYPE_AUDIO; any other slot stays null.
        TrackRenderer[] renderers = new TrackRenderer[ExoPlayerWrapper.RENDERER_COUNT];
        renderers[ExoPlayerWrapper.TYPE_VIDEO] = videoRenderer;
        renderers[ExoPlayerWrapper.TYPE_AUDIO] = audioRenderer;
        player.onRenderers(renderers, bandwidthMeter);
    }

    @Override
    public void cancel() {
        // Building is synchronous, so there is nothing to cancel.
    }
}
