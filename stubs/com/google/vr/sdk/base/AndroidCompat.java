// Stand-in for the Google VR SDK (sdk-base) AndroidCompat: the static method the project calls,
// doing nothing.
package com.google.vr.sdk.base;

import android.app.Activity;

public class AndroidCompat {
    private AndroidCompat() {
    }

    public static void setSustainedPerformanceMode(Activity activity, boolean enabled) {
    }
}
