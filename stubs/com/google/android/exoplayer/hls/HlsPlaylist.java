// Stand-in for ExoPlayer r1 hls.HlsPlaylist: the parsed HLS playlist; carries nothing.
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {
}
