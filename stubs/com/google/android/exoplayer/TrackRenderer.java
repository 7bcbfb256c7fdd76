// Stand-in for ExoPlayer r1 TrackRenderer: base of the renderers handed to ExoPlayer.prepare. It
// renders nothing and ignores messages unless a subclass keeps them.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
