/*
 * A HandlerThread at background priority, supplying a Looper off the main thread.
 */
package com.bravebex.utils.kotlin

import android.os.HandlerThread
import android.os.Process

class BackgroundThread : HandlerThread("Scheduler-Realm-BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND)
