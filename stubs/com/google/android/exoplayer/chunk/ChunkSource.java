// Stand-in for ExoPlayer r1 chunk.ChunkSource: the chunk provider type ChunkSampleSource takes.
package com.google.android.exoplayer.chunk;

public interface ChunkSource {
}
