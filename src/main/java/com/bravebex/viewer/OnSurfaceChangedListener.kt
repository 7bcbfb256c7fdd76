package com.bravebex.viewer

import android.view.Surface

/**
 * Receives only the new Surface; no size or format is passed.
 */
interface OnSurfaceChangedListener {
    fun onSurfaceChanged(surface: Surface)
}
