// Stand-in for ExoPlayer r1 chunk.FormatEvaluator: the adaptive format choice; chooses nothing.
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.BandwidthMeter;

public interface FormatEvaluator {

    final class AdaptiveEvaluator implements FormatEvaluator {
        public AdaptiveEvaluator(BandwidthMeter bandwidthMeter) {
        }
    }
}
