package com.bravebex.portbyviewer

/**
 * A point on the screen in normalized coordinates: (0, 0) is the top-left corner and (0.5, 0.5)
 * the centre. (-1, -1) stands for a point that is not visible.
 */
data class Vector2d(val x: Double, val y: Double)
