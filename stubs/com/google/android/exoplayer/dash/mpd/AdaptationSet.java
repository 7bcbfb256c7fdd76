// Stand-in for ExoPlayer r1 dash.mpd.AdaptationSet: a set of interchangeable representations,
// reduced to its type and whether it is protected.
package com.google.android.exoplayer.dash.mpd;

public class AdaptationSet {
    public static final int TYPE_UNKNOWN = -1;

    public final int type;
    private final boolean contentProtected;

    public AdaptationSet(int type, boolean contentProtected) {
        this.type = type;
        this.contentProtected = contentProtected;
    }

    public boolean hasContentProtection() {
        return contentProtected;
    }
}
