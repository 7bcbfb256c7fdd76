// Stand-in for ExoPlayer r1 drm.DrmSessionManager: the DRM session type the renderers take.
package com.google.android.exoplayer.drm;

public interface DrmSessionManager<T> {
}
