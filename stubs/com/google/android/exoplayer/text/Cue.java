// Stand-in for ExoPlayer r1 text.Cue: a subtitle cue; carries nothing.
package com.google.android.exoplayer.text;

public class Cue {
}
