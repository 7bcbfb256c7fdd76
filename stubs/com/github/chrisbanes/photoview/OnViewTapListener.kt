// Stand-in for com.github.chrisbanes:PhotoView (OnViewTapListener): a single tap anywhere on the view, in view pixels.
package com.github.chrisbanes.photoview

import android.view.View

interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}
