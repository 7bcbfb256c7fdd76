// Stand-in for the Google VR SDK (sdk-controller) ControllerManager: there is no Daydream
// controller service, so start and stop do nothing and the listener is never called.
package com.google.vr.sdk.controller;

import android.content.Context;

public class ControllerManager {

    public interface EventListener {
        void onApiStatusChanged(int status);

        void onRecentered();
    }

    private final Controller controller = new Controller();

    public ControllerManager(Context context, EventListener listener) {
    }

    public Controller getController() {
        return controller;
    }

    public void start() {
    }

    public void stop() {
    }
}
