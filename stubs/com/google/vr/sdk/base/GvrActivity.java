// Stand-in for the Google VR SDK (sdk-base) GvrActivity: a plain Activity that keeps the GvrView
// it is given and passes pause and resume on to it. There is no headset trigger, so
// onCardboardTrigger is never called from here.
package com.google.vr.sdk.base;

import android.app.Activity;

public class GvrActivity extends Activity {
    private GvrView gvrView;

    public void setGvrView(GvrView gvrView, boolean enableVrModeFallbacks) {
        this.gvrView = gvrView;
    }

    public void onCardboardTrigger() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gvrView != null) {
            gvrView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (gvrView != null) {
            gvrView.onPause();
        }
        super.onPause();
    }
}
