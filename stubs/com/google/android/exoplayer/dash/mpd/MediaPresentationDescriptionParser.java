// Stand-in for ExoPlayer r1 dash.mpd.MediaPresentationDescriptionParser: the DASH manifest parser
// handed to ManifestFetcher; it parses nothing.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.upstream.UriLoadable;

public class MediaPresentationDescriptionParser implements UriLoadable.Parser<MediaPresentationDescription> {
}
