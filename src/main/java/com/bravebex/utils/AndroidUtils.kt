/*
 * Gathers small Android helpers: a shared click guard, unwrapping a Context to its Activity,
 * dp-to-pixel conversion, and device and orientation checks. The phone, tablet and orientation
 * checks all go through activityFrom. They therefore throw for a Context not backed by an
 * Activity.
 */
package com.bravebex.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.View

object AndroidUtils {
    const val PHONE = 1
    const val TABLET_LARGE = 2
    const val TABLET_XLARGE = 3

    /**
     * One instance serves the whole process. A tap on any view within 300 ms of the last accepted
     * tap is blocked, not just repeats on one button.
     */
    private val doubleClickPreventer: DoubleClickPreventer = DoubleClickPreventer(300)

    fun preventDoubleClick() = doubleClickPreventer.preventDoubleClick()

    fun activityFrom(view: View) =
        activityFrom(view.context)


    /**
     * Follows getBaseContext through the ContextWrapper chain until it meets an Activity. A plain
     * Context, or a chain with no Activity in it, reaches the throw.
     */
    fun activityFrom(context: Context): Activity {
        var inputContext = context
        while (inputContext is ContextWrapper) {
            if (inputContext is Activity) return inputContext
            inputContext = inputContext.getBaseContext()
        }
        throw IllegalArgumentException("Can not extract activity from context $inputContext")
    }

    fun dpToPx(context: Context, dp: Float) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )

    fun isPhone(context: Context) = activityFrom(context).resources.getBoolean(R.bool.is_phone)

    fun isTablet(context: Context) = !isPhone(context)

    fun isPortrait(context: Context) = screenOrientation(context) == Configuration.ORIENTATION_PORTRAIT

    fun screenOrientation(context: Context) = activityFrom(context).resources.configuration.orientation

    fun isInMultiWindowMode(activity: Activity) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        activity.isInMultiWindowMode
    } else {
        false
    }

    private class DoubleClickPreventer(private val timeDelta: Long) {
        private var lastClickTime: Long = 0

        fun preventDoubleClick(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()

            val currentDeltaTime = currentTimeMillis - lastClickTime

            // Accepts when the gap is over timeDelta or under 1 ms, as with a clock set back or
            // the same millisecond. With the last tap at 1000, a tap at 1200 gives 200 and is
            // blocked; one at 1400 gives 400, is accepted and is stored.
            return if (1 > currentDeltaTime || timeDelta < currentDeltaTime) {
                lastClickTime = currentTimeMillis
                false
            } else {
                true
            }
        }
    }
}
