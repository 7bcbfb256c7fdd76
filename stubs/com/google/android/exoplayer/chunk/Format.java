// Stand-in for ExoPlayer r1 chunk.Format: the media format type in load events; carries nothing.
package com.google.android.exoplayer.chunk;

public class Format {
}
