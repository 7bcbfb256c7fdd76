// Stand-in for ExoPlayer r1 upstream.DataSource: the data source type DashChunkSource takes.
package com.google.android.exoplayer.upstream;

public interface DataSource {
}
