// Stand-in for ExoPlayer r1 util.ManifestFetcher: it downloads nothing, so singleLoad reports an
// IOException to the callback on the given looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    public final String manifestUri;

    public ManifestFetcher(String manifestUri, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUri;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        new Handler(callbackLooper).post(() ->
                callback.onSingleManifestError(new IOException("Manifest not loaded by this stand-in: " + manifestUri)));
    }

    /** No manifest is ever loaded, so there is no completion time. */
    public long getManifestLoadCompleteTimestamp() {
        return 0;
    }
}
