// Stand-in for ExoPlayer r1 upstream.DefaultUriDataSource: keeps none of its arguments; reads nothing.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource implements UriDataSource {
    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent,
            boolean allowCrossProtocolRedirects) {
    }
}
