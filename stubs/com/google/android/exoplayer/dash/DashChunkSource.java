// Stand-in for ExoPlayer r1 dash.DashChunkSource: holds its arguments; loads nothing, so its
// listener is never called.
package com.google.android.exoplayer.dash;

import android.os.Handler;

import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

public class DashChunkSource implements ChunkSource {

    public interface EventListener {
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    public final ManifestFetcher<MediaPresentationDescription> manifestFetcher;
    public final DashTrackSelector trackSelector;
    public final DataSource dataSource;
    public final FormatEvaluator adaptiveFormatEvaluator;
    public final long liveEdgeLatencyMs;
    public final long elapsedRealtimeOffsetMs;
    public final Handler eventHandler;
    public final EventListener eventListener;
    public final int eventSourceId;

    public DashChunkSource(ManifestFetcher<MediaPresentationDescription> manifestFetcher,
            DashTrackSelector trackSelector, DataSource dataSource, FormatEvaluator adaptiveFormatEvaluator,
            long liveEdgeLatencyMs, long elapsedRealtimeOffsetMs, Handler eventHandler,
            EventListener eventListener, int eventSourceId) {
        this.manifestFetcher = manifestFetcher;
        this.trackSelector = trackSelector;
        this.dataSource = dataSource;
        this.adaptiveFormatEvaluator = adaptiveFormatEvaluator;
        this.liveEdgeLatencyMs = liveEdgeLatencyMs;
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }
}
