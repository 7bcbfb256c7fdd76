// Stand-in for ExoPlayer r1 upstream.DefaultAllocator: allocates nothing.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
