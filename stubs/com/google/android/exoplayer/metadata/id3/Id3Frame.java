// Stand-in for ExoPlayer r1 metadata.id3.Id3Frame: an ID3 metadata frame; carries nothing.
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {
}
