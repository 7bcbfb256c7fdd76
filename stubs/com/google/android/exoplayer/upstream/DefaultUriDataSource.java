// Stand-in for ExoPlayer r1 upstream.DefaultUriDataSource: holds its arguments; reads nothing.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource implements UriDataSource {
    public final Context context;
    public final TransferListener listener;
    public final String userAgent;
    public final boolean allowCrossProtocolRedirects;

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent,
            boolean allowCrossProtocolRedirects) {
        this.context = context;
        this.listener = listener;
        this.userAgent = userAgent;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
