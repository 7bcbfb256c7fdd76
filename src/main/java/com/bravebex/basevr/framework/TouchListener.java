package com.bravebex.basevr.framework;

import com.bravebex.basevr.controls.Control;

public interface TouchListener {

    /**
     * Receives the event fields one by one instead of as a TouchInfo.
     */
    void touchAction(int action, int type, float x, float y, float z, long timeStamp, Control initialControl);

}
