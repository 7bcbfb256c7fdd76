/*
 * Viewer that can be centred on a direction, animated by default, with the target placed at screen
 * position (0.5, 0.5) unless another position is given.
 */
package com.bravebex.portbyviewer

import android.graphics.Bitmap
import com.google.vr.sdk.base.sensors.internal.Vector3d

interface SphericalViewer {

    interface ImageSegmentsSetter {
        fun setImageToSector(index: Int, bitmap: Bitmap)
    }

    fun centerTo(vector: Vector3d, animated: Boolean = true, screenPosition: Vector2d = Vector2d(0.5, 0.5)): Boolean
}
