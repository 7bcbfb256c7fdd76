// Stand-in for com.crashlytics.sdk.android:crashlytics (Crashlytics): writes what it is sent to the Android log
// (tag "Crashlytics") instead of reporting it. It uses android.util.Log, not Timber, since a Timber tree feeds it.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, (tag == null ? "" : tag + ": ") + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
