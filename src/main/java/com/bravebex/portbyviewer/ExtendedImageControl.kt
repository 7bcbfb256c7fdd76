/*
 * Image control that also maps itself to a 2D screen location every time its model-view-projection
 * is computed. When that mapping yields null, it reports itself invisible and outside the view
 * bounds, whatever the base checks would say.
 */
package com.bravebex.portbyviewer

import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.controls.ImageControl

class ExtendedImageControl : ImageControl() {
    private var screenLocation: Vector2d? = null

    override fun calcModelViewProjection(view: FloatArray, perspective: FloatArray, eyeIndex: Int) {
        super.calcModelViewProjection(view, perspective, eyeIndex)
        screenLocation = ViewerMath.map360to2D(modelView, this, view, perspective)
    }

    public override fun getVisibilityTestResult(eyeIndex: Int) = if (screenLocation != null) {
        super.getVisibilityTestResult(eyeIndex)
    } else {
        Control.VISIBILITY_INVISIBLE
    }

    public override fun isInViewBounds(): Boolean {
        return if (screenLocation != null) {
            super.isInViewBounds()
        } else {
            false
        }
    }

    /**
     * Returns the location from the latest calcModelViewProjection, or null before the first call
     * or when mapping failed.
     */
    fun getScreenLocation(): Vector2d? {
        return screenLocation
    }
}
