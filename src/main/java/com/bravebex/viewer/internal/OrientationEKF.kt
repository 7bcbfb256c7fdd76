package com.bravebex.viewer.internal

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Orientation of the device from its gyroscope and accelerometer: an extended Kalman filter on the
 * rotation (error state: a small rotation in sensor coordinates). The gyroscope rate (rad/s, sensor
 * axes) is integrated; the accelerometer, taken as the up direction (gravity reaction), pulls the
 * tilt back. Rotation about the vertical is not observable, so yaw rests on the gyroscope alone.
 *
 * The state R maps world vectors (z up) to sensor coordinates, so it is a view matrix.
 */
class OrientationEKF {
    private val rotation = DoubleArray(9)
    private val covariance = DoubleArray(9)
    private val lastGyro = DoubleArray(3)
    private var lastGyroTimestampNs = 0L
    private var initialized = false

    init {
        reset()
    }

    fun reset() {
        setIdentity(rotation)
        setIdentity(covariance)
        scale(covariance, INITIAL_VARIANCE)
        lastGyro.fill(0.0)
        lastGyroTimestampNs = 0L
        initialized = false
    }

    /**
     * Integrates the rate since the previous gyroscope event: R becomes exp(-ω·dt)·R.
     */
    fun processGyro(gyro: FloatArray, sensorTimestampNs: Long) {
        if (lastGyroTimestampNs != 0L) {
            val dt = (sensorTimestampNs - lastGyroTimestampNs) * 1e-9
            if (dt > 0.0 && dt < MAX_GYRO_STEP_S) {
                val step = rotationFromVector(-lastGyro[0] * dt, -lastGyro[1] * dt, -lastGyro[2] * dt)
                copy(multiply(step, rotation), rotation)
                // The error rotates with the state: P = F·P·Fᵀ + Q.
                copy(multiply(multiply(step, covariance), transpose(step)), covariance)
                for (i in 0..2) covariance[i * 4] += GYRO_NOISE_VARIANCE_PER_S * dt
                orthonormalize(rotation)
            }
        }
        for (i in 0..2) lastGyro[i] = gyro[i].toDouble()
        lastGyroTimestampNs = sensorTimestampNs
    }

    /**
     * Corrects the tilt so that R·(0, 0, 1) moves towards the measured up direction. The first
     * measurement sets the tilt outright.
     */
    fun processAcc(acc: FloatArray, sensorTimestampNs: Long) {
        val norm = sqrt(acc[0] * acc[0] + acc[1] * acc[1] + acc[2] * acc[2].toDouble())
        if (norm < 1e-6) return
        val measured = doubleArrayOf(acc[0] / norm, acc[1] / norm, acc[2] / norm)
        if (!initialized) {
            // The rotation that takes world up (0, 0, 1) to the measured up.
            val axisX = -measured[1]
            val axisY = measured[0]
            val sinAngle = sqrt(axisX * axisX + axisY * axisY)
            val angle = Math.atan2(sinAngle, measured[2])
            if (sinAngle > 1e-9) {
                copy(rotationFromVector(axisX / sinAngle * angle, axisY / sinAngle * angle, 0.0), rotation)
            } else if (measured[2] < 0) {
                copy(rotationFromVector(Math.PI, 0.0, 0.0), rotation)
            } else {
                setIdentity(rotation)
            }
            initialized = true
            return
        }
        // Predicted up h = third column of R; innovation y = measured - h; H = -[h]x.
        val h = doubleArrayOf(rotation[2], rotation[5], rotation[8])
        val innovation = DoubleArray(3) { measured[it] - h[it] }
        val jacobian = skew(h).also { scale(it, -1.0) }
        val innovationCovariance = multiply(multiply(jacobian, covariance), transpose(jacobian))
        for (i in 0..2) innovationCovariance[i * 4] += ACC_NOISE_VARIANCE
        val inverse = invert(innovationCovariance) ?: return
        val gain = multiply(multiply(covariance, transpose(jacobian)), inverse)
        val correction = DoubleArray(3) { r -> (0..2).sumOf { c -> gain[r * 3 + c] * innovation[c] } }
        copy(multiply(rotationFromVector(correction[0], correction[1], correction[2]), rotation), rotation)
        orthonormalize(rotation)
        // P = (I - K·H)·P
        val identityMinusKH = multiply(gain, jacobian).also { scale(it, -1.0) }
        for (i in 0..2) identityMinusKH[i * 4] += 1.0
        copy(multiply(identityMinusKH, covariance), covariance)
    }

    /**
     * The state turned on by the last gyroscope rate for secondsAhead, as a column-major 4x4
     * OpenGL matrix.
     */
    fun getPredictedGLMatrix(secondsAhead: Double): DoubleArray {
        val step = rotationFromVector(
            -lastGyro[0] * secondsAhead, -lastGyro[1] * secondsAhead, -lastGyro[2] * secondsAhead)
        val predicted = multiply(step, rotation)
        val gl = DoubleArray(16)
        for (r in 0..2) for (c in 0..2) gl[c * 4 + r] = predicted[r * 3 + c]
        gl[15] = 1.0
        return gl
    }

    private companion object {
        const val INITIAL_VARIANCE = 0.1
        const val GYRO_NOISE_VARIANCE_PER_S = 1e-3
        const val ACC_NOISE_VARIANCE = 0.25
        const val MAX_GYRO_STEP_S = 0.5

        fun setIdentity(m: DoubleArray) {
            m.fill(0.0)
            m[0] = 1.0; m[4] = 1.0; m[8] = 1.0
        }

        fun scale(m: DoubleArray, s: Double) {
            for (i in m.indices) m[i] *= s
        }

        fun copy(from: DoubleArray, to: DoubleArray) = System.arraycopy(from, 0, to, 0, 9)

        fun multiply(a: DoubleArray, b: DoubleArray) = DoubleArray(9) { i ->
            val r = i / 3
            val c = i % 3
            a[r * 3] * b[c] + a[r * 3 + 1] * b[3 + c] + a[r * 3 + 2] * b[6 + c]
        }

        fun transpose(m: DoubleArray) = DoubleArray(9) { i -> m[(i % 3) * 3 + i / 3] }

        fun skew(v: DoubleArray) = doubleArrayOf(
            0.0, -v[2], v[1],
            v[2], 0.0, -v[0],
            -v[1], v[0], 0.0)

        fun invert(m: DoubleArray): DoubleArray? {
            val det = m[0] * (m[4] * m[8] - m[5] * m[7]) -
                    m[1] * (m[3] * m[8] - m[5] * m[6]) +
                    m[2] * (m[3] * m[7] - m[4] * m[6])
            if (Math.abs(det) < 1e-15) return null
            return doubleArrayOf(
                m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]
            ).also { scale(it, 1.0 / det) }
        }

        /**
         * Rodrigues: the rotation by |v| radians about v.
         */
        fun rotationFromVector(x: Double, y: Double, z: Double): DoubleArray {
            val angle = sqrt(x * x + y * y + z * z)
            val k = skew(doubleArrayOf(x, y, z))
            val k2 = multiply(k, k)
            val a: Double
            val b: Double
            if (angle < 1e-9) {
                a = 1.0
                b = 0.5
            } else {
                a = sin(angle) / angle
                b = (1 - cos(angle)) / (angle * angle)
            }
            return DoubleArray(9) { i -> (if (i % 4 == 0) 1.0 else 0.0) + a * k[i] + b * k2[i] }
        }

        /**
         * Gram-Schmidt on the rows, so rounding never lets R drift away from a rotation.
         */
        fun orthonormalize(m: DoubleArray) {
            fun normalizeRow(r: Int) {
                val n = sqrt(m[r * 3] * m[r * 3] + m[r * 3 + 1] * m[r * 3 + 1] + m[r * 3 + 2] * m[r * 3 + 2])
                for (c in 0..2) m[r * 3 + c] /= n
            }
            normalizeRow(0)
            val d = m[0] * m[3] + m[1] * m[4] + m[2] * m[5]
            for (c in 0..2) m[3 + c] -= d * m[c]
            normalizeRow(1)
            m[6] = m[1] * m[5] - m[2] * m[4]
            m[7] = m[2] * m[3] - m[0] * m[5]
            m[8] = m[0] * m[4] - m[1] * m[3]
        }
    }
}
