// Stand-in for ExoPlayer r1 TimeRange: the available range type in
// DashChunkSource.EventListener.onAvailableRangeChanged.
package com.google.android.exoplayer;

public interface TimeRange {
}
