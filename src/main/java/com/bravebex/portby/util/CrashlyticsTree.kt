/*
 * Timber tree that forwards entries of INFO priority and above to Crashlytics, and also reports
 * the throwable as an exception when an ERROR entry carries one.
 */
package com.bravebex.portby.util

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Crashlytics.log(priority, tag, message)

        if (t != null && priority == Log.ERROR) {
            Crashlytics.logException(t)
        }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.INFO
    }
}
