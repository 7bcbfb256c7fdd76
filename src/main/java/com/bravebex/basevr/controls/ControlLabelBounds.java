/*
 * Computes where a top and a bottom label sit along one axis of length master. They are either
 * packed from one edge with a gap between them or each centered, and every position is clamped to
 * the range 0 to master. The results are returned as an immutable span pair.
 */
package com.bravebex.basevr.controls;

/**
 * Spans along one axis. topStart and topEnd hold the top label's span, and bottomStart and
 * bottomEnd hold the bottom label's span, each pair in ascending order.
 */
public class ControlLabelBounds {
    public final float topStart;
    public final float topEnd;
    public final float bottomStart;
    public final float bottomEnd;

    public ControlLabelBounds(final float topStart, final float topEnd, final float bottomStart, final float bottomEnd) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomStart = bottomStart;
        this.bottomEnd = bottomEnd;
    }

    public float getTopStart() {
        return topStart;
    }

    public float getTopEnd() {
        return topEnd;
    }

    public float getBottomStart() {
        return bottomStart;
    }

    public float getBottomEnd() {
        return bottomEnd;
    }

    /**
     * Example with master 10, topSize 4, bottomSize 3 and offset 1. Start alignment gives top 0..4
     * and bottom 5..8. End alignment gives top 6..10 and bottom 2..5, with the bottom label placed
     * on the start side of the top label. When the top label is larger than master it fills the
     * whole axis and the bottom span collapses, to master..master or to 0..0.
     */
    public static ControlLabelBounds fitLabelBounds(final float master,
                                                    final float topSize,
                                                    final float bottomSize,
                                                    final float offset,
                                                    final boolean alignToStartEdge) {
        final float startX;
        final float endX;

        if (alignToStartEdge) {
            final float topEndX = Math.min(master, topSize);
            final float bottomStartX = Math.min(master, topEndX + offset);
            final float bottomEndX = Math.min(master, bottomStartX + bottomSize);

            startX = 0.0f;
            endX = topEndX;

            return new ControlLabelBounds(startX, endX, bottomStartX, bottomEndX);
        } else {
            final float topStartX = Math.max(0.0f, master - topSize);
            final float bottomEndX = Math.max(0.0f, topStartX - offset);
            final float bottomStartX = Math.max(0.0f, bottomEndX - bottomSize);


            endX = master;
            startX = topStartX;

            return new ControlLabelBounds(startX, endX, bottomStartX, bottomEndX);
        }
    }

    public static ControlLabelBounds centerLabelBounds(final float master,
                                                       final float topSize,
                                                       final float bottomSize) {
        // Each label is centered on its own and clamped. With master 10, a top of 4 spans 3..7,
        // and a bottom of 12 starts at max(0, -1) = 0 and ends at min(10, 12) = 10.
        final float topStartX = Math.max(0.0f, (master - topSize) * 0.5f);
        final float topEndX = Math.min(master, topStartX + topSize);

        final float bottomStartX = Math.max(0.0f, (master - bottomSize) * 0.5f);
        final float bottomEndX = Math.min(master, bottomStartX + bottomSize);

        return new ControlLabelBounds(topStartX, topEndX, bottomStartX, bottomEndX);
    }

}
