// Stand-in for ExoPlayer r1 upstream.DefaultBandwidthMeter: nothing is transferred, so it measures
// nothing and its listener (DefaultBandwidthMeter.EventListener, inherited from BandwidthMeter) is
// never called.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
