/*
 * Caches the pixel heights of the app bar, status bar and navigation bar in one shared instance.
 * The first Activity passed to from builds that instance, using double-checked locking over a
 * volatile field. Later calls reuse it, whatever activity, orientation or window mode they come
 * from. Before Lollipop the status and navigation heights are 0.
 */
package com.bravebex.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

class UiMetrics private constructor(activity: Activity) {
    val appBarHeight = calculateAppBarHeight(activity)
    val statusBarHeight: Int
    val navigationBarHeight: Int

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = 0
            navigationBarHeight = 0
        } else {
            statusBarHeight = calculateStatusBarHeight(activity)
            navigationBarHeight = calculateNavigationBarHeight(activity)
        }
    }

    companion object {
        @Volatile
        private var instance: UiMetrics? = null

        /**
         * Resolves the view's activity through AndroidUtils.activityFrom and returns the same
         * cached instance.
         */
        fun from(view: View): UiMetrics {
            return from(AndroidUtils.activityFrom(view))
        }

        /**
         * Reads instance once outside the lock as a fast path, then again inside it, so that two
         * threads racing past the first check do not both construct an instance.
         */
        fun from(activity: Activity): UiMetrics {
            var result = instance
            if (result == null) {
                synchronized(UiMetrics::class.java) {
                    result = instance
                    if (result == null) {
                        result = UiMetrics(activity)
                        instance = result
                    }
                }
            }
            return result!!
        }

        @SuppressLint("PrivateResource")
        private fun calculateAppBarHeight(context: Context): Int {
            val actionBarType = R.attr.actionBarSize
            val actionBarSize = TypedValue()
            return if (context.theme.resolveAttribute(actionBarType, actionBarSize, true)) {
                TypedValue.complexToDimensionPixelSize(actionBarSize.data, context.resources.displayMetrics)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
            }
        }

        /**
         * Looks up the platform status_bar_height dimen and returns 0 when the identifier is not
         * found.
         */
        private fun calculateStatusBarHeight(context: Context): Int {
            var result = 0
            val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        private fun calculateNavigationBarHeight(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                calculateNavigationBarHeightForNougat(activity)
            } else {
                // Before N, the height is the real display height minus the bottom of the visible
                // window frame, e.g. 1920 - 1776 = 144. A zero or negative gap gives 0.
                val globalWindow = Rect()
                val window = activity.window
                window.decorView.getWindowVisibleDisplayFrame(globalWindow)
                val defaultDisplay = activity.windowManager.defaultDisplay
                val realMetrics = DisplayMetrics()
                defaultDisplay.getRealMetrics(realMetrics)
                val navigationBarHeight = realMetrics.heightPixels - globalWindow.bottom
                if (navigationBarHeight <= 0) 0 else navigationBarHeight
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun calculateNavigationBarHeightForNougat(activity: Activity): Int {
            // In multi-window mode the result is 0. Portrait uses navigation_bar_height, landscape
            // tablets use navigation_bar_height_landscape, and other landscape devices get 0.
            return if (AndroidUtils.isInMultiWindowMode(activity)) {
                0
            } else {
                val resources = activity.resources
                if (AndroidUtils.isPortrait(activity)) {
                    resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
                } else if (AndroidUtils.isTablet(activity)) {
                    resources.getDimensionPixelSize(
                        resources.getIdentifier(
                            "navigation_bar_height_landscape",
                            "dimen",
                            "android"
                        )
                    )
                } else {
                    0
                }
            }
        }
    }
}
