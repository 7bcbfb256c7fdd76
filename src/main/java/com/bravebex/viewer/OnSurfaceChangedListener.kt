package com.bravebex.viewer

import android.view.Surface

/**
 * Receives only the new Surface, or null once it is released; no size or format is passed.
 */
interface OnSurfaceChangedListener {
    fun onSurfaceChanged(surface: Surface?)
}
