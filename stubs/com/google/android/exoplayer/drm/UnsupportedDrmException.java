// Stand-in for ExoPlayer r1 drm.UnsupportedDrmException: thrown when DRM is not available.
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public UnsupportedDrmException(int reason) {
        super("Unsupported DRM, reason " + reason);
    }
}
