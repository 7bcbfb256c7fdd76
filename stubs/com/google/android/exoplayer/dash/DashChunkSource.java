// Stand-in for ExoPlayer r1 dash.DashChunkSource: keeps none of its arguments; loads nothing, so
// its listener is never called.
package com.google.android.exoplayer.dash;

import android.os.Handler;

import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

/**
 * Offers no chunks: unlike ExoPlayer, which picks representations from the fetched manifest
 * through trackSelector and adaptiveFormatEvaluator, it reads neither.
 */
public class DashChunkSource implements ChunkSource {

    public interface EventListener {
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    public DashChunkSource(ManifestFetcher<MediaPresentationDescription> manifestFetcher,
            DashTrackSelector trackSelector, DataSource dataSource, FormatEvaluator adaptiveFormatEvaluator,
            long liveEdgeLatencyMs, long elapsedRealtimeOffsetMs, Handler eventHandler,
            EventListener eventListener, int eventSourceId) {
    }
}
