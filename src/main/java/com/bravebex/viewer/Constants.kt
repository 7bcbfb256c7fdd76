/*
 * Singleton of viewer tuning numbers; every entry except DEFAULT_DISTANCE is a var, so a runtime
 * change reaches every reader.
 */
package com.bravebex.viewer

object Constants {
    val DEFAULT_DISTANCE = 0f
    var MOVE_SENSITIVITY = 0.003f
    var FLING_SENSITIVITY = 0.001f
    var Z_NEAR = 0.1f
    var Z_FAR = 200f
    var MAX_FOV = 125f
    var MIN_FOV = 30f
    var FOV_ZOOM_STEP = 40f
    var CAMERA_ZOOM_STEP = 20f
    var DEFAULT_FOV = 86f
    var MAX_DISTANCE = 100f
}
