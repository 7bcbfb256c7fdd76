// Stand-in for ExoPlayer r1 upstream.UriDataSource: a DataSource for a URI.
package com.google.android.exoplayer.upstream;

public interface UriDataSource extends DataSource {
}
