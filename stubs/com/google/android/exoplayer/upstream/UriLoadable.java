// Stand-in for ExoPlayer r1 upstream.UriLoadable: only its Parser type is used, to type the
// manifest parser handed to ManifestFetcher.
package com.google.android.exoplayer.upstream;

public final class UriLoadable {

    public interface Parser<T> {
    }

    private UriLoadable() {
    }
}
