// Stand-in for ExoPlayer r1 MediaCodecSelector: only the DEFAULT instance is used.
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
