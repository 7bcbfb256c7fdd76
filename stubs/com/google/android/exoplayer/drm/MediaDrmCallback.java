// Stand-in for ExoPlayer r1 drm.MediaDrmCallback: the license server callback type; nothing here
// ever calls it, since there is no DRM.
package com.google.android.exoplayer.drm;

public interface MediaDrmCallback {
}
