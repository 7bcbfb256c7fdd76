/*
 * Holds one input event: its source and action codes, timestamps of this event and of the gesture
 * start, the control touched at the start, and coordinates. Every field is final except x, y and
 * z. toString maps the codes to names for logging.
 */
package com.bravebex.basevr.framework;

import com.bravebex.basevr.controls.Control;

public class TouchInfo {
    public final int source;
    public final int action;
    public final long timestamp;
    public final long initialTimestamp;
    public final Control initialControl;
    public float x = 0;
    public float y = 0;
    public float z = 0;

    public TouchInfo(int source, int action, float x, float y, float z, long timestamp, long initTimestamp, Control initialControl) {
        this.source = source;
        this.action = action;
        this.timestamp = timestamp;
        this.initialTimestamp = initTimestamp;
        this.initialControl = initialControl;

        this.x = x;
        this.y = y;
        this.z = z;
    }

    public long getInitialTimestamp() {
        return initialTimestamp;
    }

    public int getAction() {
        return action;
    }

    public int getSource() {
        return source;
    }

    public Control getInitialControl() {
        return initialControl;
    }

    @Override
    public String toString() {
        // Action codes: 1 down, 2 move, 3 up; others print empty.
        String actionString = "";
        switch (action) {
            case 1:
                actionString = "ACTION_DOWN";
                break;
            case 3:
                actionString = "ACTION_UP";
                break;
            case 2:
                actionString = "ACTION_MOVE";
                break;
        }
        // Source codes 1 to 6 map to names; any other code prints empty.
        String sourceString = "";
        switch (source) {
            case 2:
                sourceString = "APP";
                break;
            case 1:
                sourceString = "CLICK";
                break;
            case 6:
                sourceString = "TOUCH";
                break;
            case 4:
                sourceString = "VOLUME_UP";
                break;
            case 5:
                sourceString = "VOLUME_DOWN";
                break;
            case 3:
                sourceString = "HOME";
                break;
        }
        return "TouchInfo object: Source: " + sourceString + ", Action: " + actionString + ", init timestamp: " + initialTimestamp + ", timestamp: " + timestamp + ", x: " + x + ", y: " + y + ", z: " + z;
    }
}
