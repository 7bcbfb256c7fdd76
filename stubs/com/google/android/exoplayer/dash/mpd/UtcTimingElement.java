// Stand-in for ExoPlayer r1 dash.mpd.UtcTimingElement: a manifest's UTCTiming element; carries
// nothing.
package com.google.android.exoplayer.dash.mpd;

public class UtcTimingElement {
}
