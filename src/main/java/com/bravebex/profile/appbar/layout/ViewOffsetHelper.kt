package com.bravebex.profile.appbar.layout

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Keeps a view moved by a given top offset across layouts: the offset is applied again after every
 * layout pass, relative to the top the view was laid out at.
 */
class ViewOffsetHelper(private val view: View) {
    private var layoutTop = 0
    private var offsetTop = 0

    /**
     * Call after the view is laid out: remembers its laid-out top and applies the offset again.
     */
    fun onViewLayout() {
        layoutTop = view.top
        updateOffsets()
    }

    /**
     * Returns true if the offset changed.
     */
    fun setTopAndBottomOffset(offset: Int): Boolean {
        if (offsetTop != offset) {
            offsetTop = offset
            updateOffsets()
            return true
        }
        return false
    }

    fun getLayoutTop(): Int = layoutTop

    private fun updateOffsets() {
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.top - layoutTop))
    }
}
