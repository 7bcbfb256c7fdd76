// Stand-in for ExoPlayer r1 upstream.BandwidthMeter: a TransferListener that estimates bandwidth,
// with the listener for its samples.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter extends TransferListener {

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}
