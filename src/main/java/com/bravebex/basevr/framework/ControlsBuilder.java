/*
 * Static helpers that set a Control's position, then its pivot, then its size. One form takes
 * depth and a z pivot; the flat form does not.
 */
package com.bravebex.basevr.framework;

import com.bravebex.basevr.controls.Control;

/**
 * Sets the position, pivot and size of a control in one call.
 */
public final class ControlsBuilder {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ControlsBuilder() {
    }

    public static void setBaseProperties(Control control, float x, float y, float z,
                                         float pivotX, float pivotY, float pivotZ,
                                         float width, float height, float depth) {
        control.setPosition(x, y, z);
        control.setPivot(pivotX, pivotY, pivotZ);
        control.setSize(width, height, depth);
    }

    /**
     * Only x and y reach setPivot and setSize here, so the z pivot and depth are whatever
     * Control's two-argument forms leave.
     */
    public static void setBaseProperties(Control control, float x, float y, float z,
                                         float pivotX, float pivotY,
                                         float width, float height) {
        control.setPosition(x, y, z);
        control.setPivot(pivotX, pivotY);
        control.setSize(width, height);
    }
}
