// Stand-in for ExoPlayer r1 upstream.DefaultAllocator: holds its segment size; allocates nothing.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    public final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
