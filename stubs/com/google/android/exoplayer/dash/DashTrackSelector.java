// Stand-in for ExoPlayer r1 dash.DashTrackSelector: the track selection type DashChunkSource takes.
package com.google.android.exoplayer.dash;

public interface DashTrackSelector {
}
