package com.bravebex.basevr.utils;

import android.util.Log;

/**
 * The VR code's logger: static wrappers around android.util.Log.
 */
public final class FdLog {

    private FdLog() {
    }

    /**
     * Callers check this before building costly messages. Logging is always on.
     */
    public static boolean isAvailable() {
        return true;
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
