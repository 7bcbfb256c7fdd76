// Stand-in for ExoPlayer r1 upstream.TransferListener: the transfer observer type
// DefaultUriDataSource takes.
package com.google.android.exoplayer.upstream;

public interface TransferListener {
}
