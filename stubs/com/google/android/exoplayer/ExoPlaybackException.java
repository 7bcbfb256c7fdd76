// Stand-in for ExoPlayer r1's ExoPlaybackException, the error that ExoPlayer.Listener.onPlayerError
// receives. The stand-in player never fails, so nothing throws it.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {
}
