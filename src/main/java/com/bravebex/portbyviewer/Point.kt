/*
 * Point on the sphere with an id, a bitmap, a direction vector, and a width and height taken from
 * three fixed sizes.
 */
package com.bravebex.portbyviewer

import android.graphics.Bitmap
import com.google.vr.sdk.base.sensors.internal.Vector3d

data class Point(
    val id: Long,
    val image: Bitmap,
    val vector: Vector3d,
    val width: Size,
    val height: Size
) {
    enum class Size(val value: Float) {
        SMALL(4f), MEDIUM(8f), LARGE(12f)
    }
}
