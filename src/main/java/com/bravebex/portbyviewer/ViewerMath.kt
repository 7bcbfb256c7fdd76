/*
 * Supplies the angle and projection arithmetic that the scene uses to orient markers and locate
 * them on screen. map360to2D combines perspective, view and model matrices, projects three corners
 * of the control to find which way it faces, and turns its pivot into a 0..1 screen position when
 * it faces the camera. The multiply and worldToScreen methods overwrite the vector they are given
 * with the perspective-divided result.
 */
package com.bravebex.portbyviewer

import com.bravebex.basevr.controls.Control
import com.google.vr.sdk.base.sensors.internal.Vector3d
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class ViewerMath {
    companion object {
        /**
         * Brings an angle into (-360, 360) with one recursive call per full turn; exactly ±360
         * becomes 0, so 540 gives 180.
         */
        fun clampAngle(angle: Float): Float =
            if (angle >= 360f) {
                clampAngle(angle - 360.0f)
            } else {
                if (angle <= -360f) clampAngle(angle + 360.0f) else angle
            }

        /**
         * This gives the signed shortest difference wrapped into [-π, π]. For example, alpha = 0.1
         * and beta = 2π give -0.1.
         */
        fun distance(alpha: Double, beta: Double): Double {
            // The loops strip any number of full turns, and a difference of exactly ±π is kept.
            var distance = beta - alpha
            while (distance < -PI) distance += PI * 2.0
            while (distance > PI) distance -= PI * 2.0
            return distance
        }

        /**
         * Rotates vec in place about the Y axis; the y term reduces to y, so only x and z change.
         */
        fun rotateVectorCC(vec: Vector3d, angle: Double) {
            val x = vec.x
            val y = vec.y
            val z = vec.z

            val cosineAngle = cos(angle)
            val sineAngle = sin(angle)
            vec.set(
                x * cosineAngle + z * sineAngle,
                y * cosineAngle + (1.0 - cosineAngle) * y,
                z * cosineAngle - x * sineAngle
            )
        }

        /**
         * Since atan2 lies in (-π, π], the result lies in [π/2, 5π/2); for example, (0, -1) gives
         * 2π.
         */
        @Suppress("MagicNumber")
        fun getAngleRadians(x1: Double, z1: Double): Double = 3.0 * PI / 2.0 - atan2(z1, x1)

        /**
         * The same formula in degrees spans [90, 450), which is why callers clamp it.
         */
        @Suppress("MagicNumber")
        fun getAngleDegree(v1: Double, v2: Double) =
            ((3.0 * PI / 2.0 - atan2(v2, v1)) / PI * 180.0).toFloat()

        fun floatArrayToVector(v: Vector3d, array: FloatArray): Vector3d = v.apply {
            x = array[0].toDouble()
            y = array[1].toDouble()
            z = array[2].toDouble()
        }

        /**
         * Writing w = 1 makes the array a homogeneous point, so it needs four elements.
         */
        fun vectorToFloatArray(array: FloatArray, v: Vector3d): FloatArray {
            array[0] = v.x.toFloat()
            array[1] = v.y.toFloat()
            array[2] = v.z.toFloat()
            array[3] = 1.0f
            return array
        }

        fun map360to2D(
            tmpMatrix: FloatArray,
            control: Control,
            view: FloatArray,
            perspective: FloatArray
        ): Vector2d? {
            // tmpMatrix is overwritten with perspective × view × model, so callers pass a scratch
            // array.
            val modelView = FloatArray(16)
            android.opengl.Matrix.multiplyMM(modelView, 0, view, 0, control.matrix, 0)
            android.opengl.Matrix.multiplyMM(tmpMatrix, 0, perspective, 0, modelView, 0)

            // Matrix multiplication with a vector
            val leftPoint = floatArrayOf(control.width, 0f, 0f, 1f)
            multiply(tmpMatrix, leftPoint)

            val zeroPoint = floatArrayOf(0f, 0f, 0f, 1f)
            multiply(tmpMatrix, zeroPoint)

            val bottomPoint = floatArrayOf(0f, control.height, 0f, 1f)
            multiply(tmpMatrix, bottomPoint)

            // A zero or positive winding counts as facing the camera, so a control seen edge-on
            // still gets a position.
            val ccw = ccw(leftPoint, zeroPoint, bottomPoint)

            // A clockwise projection means the control faces away from the camera
            return if (ccw >= 0f) {
                val center = floatArrayOf(
                    control.width * control.pivotX,
                    control.height * control.pivotY,
                    control.depth * control.pivotZ,
                    1f
                )

                worldToScreen(tmpMatrix, center)
            } else {
                null
            }
        }

        /**
         * This is the 2D cross product of (second - first) and (third - first) with z ignored; for
         * (0,0), (1,0), (0,1) it gives 1.
         */
        fun ccw(first: FloatArray, second: FloatArray, third: FloatArray): Float =
            (second[0] - first[0]) * (third[1] - first[1]) -
                    (third[0] - first[0]) * (second[1] - first[1])

        fun multiply(matrix: FloatArray, vector: FloatArray): FloatArray {

            // Dividing by w gives normalized device coordinates.
            android.opengl.Matrix.multiplyMV(vector, 0, matrix, 0, vector, 0)
            vector[0] /= vector[3]
            vector[1] /= vector[3]
            vector[2] /= vector[3]
            vector[3] = 1f

            return vector
        }

        @Suppress("MagicNumber")
        fun worldToScreen(viewMatrix: FloatArray, coords: FloatArray): Vector2d {
            android.opengl.Matrix.multiplyMV(coords, 0, viewMatrix, 0, coords, 0)

            coords[0] /= coords[3]
            coords[1] /= coords[3]
            coords[2] /= coords[3]
            coords[3] = 1f

            // NDC x maps from [-1, 1] to [0, 1] and y is flipped, so NDC (0, 0) becomes (0.5, 0.5)
            // and (1, 1) becomes (1, 0).
            return Vector2d(
                x = coords[0].toDouble().let { (it + 1) / 2.0 },
                y = coords[1].toDouble().let { (1.0 - it) / 2.0 }
            )
        }
    }
}
