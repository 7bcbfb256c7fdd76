// Stand-in for ExoPlayer r1 hls.HlsChunkSource: holds its arguments; loads nothing.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;

public class HlsChunkSource {
    public static final int ADAPTIVE_MODE_SPLICE = 3;

    public final boolean isMaster;
    public final DataSource dataSource;
    public final String playlistUrl;
    public final HlsPlaylist playlist;
    public final BandwidthMeter bandwidthMeter;
    public final int adaptiveMode;

    public HlsChunkSource(boolean isMaster, DataSource dataSource, String playlistUrl, HlsPlaylist playlist,
            BandwidthMeter bandwidthMeter, int adaptiveMode) {
        this.isMaster = isMaster;
        this.dataSource = dataSource;
        this.playlistUrl = playlistUrl;
        this.playlist = playlist;
        this.bandwidthMeter = bandwidthMeter;
        this.adaptiveMode = adaptiveMode;
    }
}
