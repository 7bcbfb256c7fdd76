/*
 * Callback that receives a control together with a two-dimensional coordinate.
 */
package com.bravebex.portbyviewer;

import com.bravebex.basevr.controls.Control;

public interface ControlTracker {
    void onControlTrack(Control control, Vector2d coordinate);
}
