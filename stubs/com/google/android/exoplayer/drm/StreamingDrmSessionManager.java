// Stand-in for ExoPlayer r1 drm.StreamingDrmSessionManager: there is no Widevine here, so
// newWidevineInstance always throws UnsupportedDrmException(REASON_UNSUPPORTED_SCHEME) and no
// instance is ever made.
package com.google.android.exoplayer.drm;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class StreamingDrmSessionManager<T> implements DrmSessionManager<T> {

    public interface EventListener {
        void onDrmSessionManagerError(Exception e);
    }

    private StreamingDrmSessionManager() {
    }

    public static StreamingDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(Looper playbackLooper,
            MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
            EventListener eventListener) throws UnsupportedDrmException {
        throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
    }

    public String getPropertyString(String key) {
        return "";
    }
}
