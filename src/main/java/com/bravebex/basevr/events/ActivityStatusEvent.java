package com.bravebex.basevr.events;

/**
 * Posted (sticky) by SceneActivity: resumed is true on resume and false on pause.
 */
public class ActivityStatusEvent {
    public final boolean resumed;

    public ActivityStatusEvent(boolean resumed) {
        this.resumed = resumed;
    }
}
