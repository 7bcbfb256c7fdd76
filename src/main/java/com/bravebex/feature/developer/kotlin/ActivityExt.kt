/*
 * Schedules a full process restart through ProcessPhoenix after the given delay in milliseconds,
 * using a Handler on the calling thread's looper.
 */
package com.bravebex.feature.developer.kotlin

import android.app.Activity
import android.os.Handler

import com.jakewharton.processphoenix.ProcessPhoenix

fun Activity.restartApp(delay: Long) = Handler().postDelayed({
    ProcessPhoenix.triggerRebirth(this)
}, delay)
