// Stand-in for the Google VR SDK (sdk-controller) Controller: it never connects, so its event
// listener is never called.
package com.google.vr.sdk.controller;

public class Controller {

    public static final class ConnectionStates {
        public static final int CONNECTED = 3;

        private ConnectionStates() {
        }
    }

    /** A class, not an interface, so that a listener can also implement ControllerManager.EventListener. */
    public static class EventListener {
        public void onConnectionStateChanged(int state) {
        }

        public void onUpdate() {
        }
    }

    Controller() {
    }

    public void setEventListener(EventListener listener) {
    }
}
