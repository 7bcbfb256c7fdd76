// Stand-in for ExoPlayer r1 SampleSource: the media source type the renderers take.
package com.google.android.exoplayer;

public interface SampleSource {
}
