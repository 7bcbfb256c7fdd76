/*
 * Small extension helpers that copy a Vector3d or Bitmap and negate a vector's Y and Z in place.
 */
package com.bravebex.portbyviewer

import android.graphics.Bitmap
import com.google.vr.sdk.base.sensors.internal.Vector3d

fun Vector3d.copy(): Vector3d = Vector3d(x, y, z)

fun Vector3d.invertYZ(): Vector3d = apply {
    y = -y
    z = -z
}

fun Bitmap.copy(): Bitmap =
    copy(config, isMutable) ?: error("Can't create bitmap copy")
