// Stand-in for ExoPlayer r1 upstream.Allocator: the buffer allocator type DefaultLoadControl takes.
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
