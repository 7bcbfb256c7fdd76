package com.bravebex.api.model

/**
 * A point on a slide: x, y, z on the sphere, or x, y with z = 0 on a flat photo.
 */
data class PointVector(val x: Double, val y: Double, val z: Double)
