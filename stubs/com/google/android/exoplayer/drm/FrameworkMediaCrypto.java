// Stand-in for ExoPlayer r1 drm.FrameworkMediaCrypto: the crypto type parameter of the DRM
// session manager; carries nothing.
package com.google.android.exoplayer.drm;

public final class FrameworkMediaCrypto {
    private FrameworkMediaCrypto() {
    }
}
