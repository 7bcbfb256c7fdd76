// Stand-in for ExoPlayer r1 LoadControl: the buffering policy type ChunkSampleSource takes.
package com.google.android.exoplayer;

public interface LoadControl {
}
