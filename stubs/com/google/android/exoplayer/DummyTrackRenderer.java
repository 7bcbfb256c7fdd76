// Stand-in for ExoPlayer r1 DummyTrackRenderer: fills an unused renderer slot; renders nothing.
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {
}
