package com.bravebex.basevr.framework;

import com.bravebex.basevr.utils.FdLog;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.controller.Controller;
import com.google.vr.sdk.controller.ControllerManager;

/**
 * Bridges the Daydream controller to the scene manager: it tracks whether a controller is
 * connected (autoclick is off while one is) and recenters the scenes when the controller is
 * recentered.
 */
public class ControllerEventsManager extends Controller.EventListener implements ControllerManager.EventListener {
    public static final String TAG = "ControllerEvents";
    public static final int STATE_CONNECTED = Controller.ConnectionStates.CONNECTED;

    public final SceneManager sceneManager;
    public final GvrView gvrView;
    public volatile boolean connected = false;

    public ControllerEventsManager(SceneManager sceneManager, GvrView gvrView) {
        this.sceneManager = sceneManager;
        this.gvrView = gvrView;
    }

    public void setController(Controller controller) {
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onConnectionStateChanged(int state) {
        connected = state == STATE_CONNECTED;
        FdLog.d(TAG, "controller connection state: " + state);
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onApiStatusChanged(int status) {
        FdLog.d(TAG, "controller api status: " + status);
    }

    /**
     * The recentering runs on the GL thread, with the frame that reads the head pose.
     */
    @Override
    public void onRecentered() {
        gvrView.queueEvent(sceneManager::onRecentered);
    }
}
