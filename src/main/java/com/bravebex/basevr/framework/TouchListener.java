/*
 * Callback receiving one input event's source, action, position, pressure, time and control.
 */
package com.bravebex.basevr.framework;

import com.bravebex.basevr.controls.Control;

public interface TouchListener {

    void touchAction(int source, int action, float x, float y, float pressure, long timestamp, Control control);

}
