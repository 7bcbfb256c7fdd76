// Stand-in for ExoPlayer r1 dash.mpd.UtcTimingElementResolver: it cannot reach a time server, so
// it reports an error to the callback at once.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;

public final class UtcTimingElementResolver {

    public interface UtcTimingCallback {
        void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset);

        void onTimestampError(UtcTimingElement utcTiming, IOException e);
    }

    private UtcTimingElementResolver() {
    }

    public static void resolveTimingElement(UriDataSource uriDataSource, UtcTimingElement timingElement,
            long timingElementElapsedRealtime, UtcTimingCallback callback) {
        callback.onTimestampError(timingElement, new IOException("UTC timing is not resolved by this stand-in"));
    }
}
