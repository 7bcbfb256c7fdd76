package com.bravebex.basevr.events;

/**
 * Posted (sticky) by SceneActivity: with true on resume and false on pause. Nothing subscribes to it.
 */
public class ActivityStatusEvent {
    public ActivityStatusEvent(boolean resumed) {
    }
}
