// Stand-in for ExoPlayer r1 hls.HlsPlaylistParser: the playlist parser type handed to
// ManifestFetcher; parses nothing.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.UriLoadable;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {
}
