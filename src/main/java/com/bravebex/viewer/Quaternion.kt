/*
 * Holds a mutable quaternion (x, y, z, w) and its arithmetic: magnitude, inverse, normalization,
 * the Hamilton product, conversion to three Euler angles, and construction from a 3x3 rotation
 * matrix. inverse, unit and mul each return a new instance and leave the receiver unchanged. Only
 * the eulerAngles overloads that take an array write into the caller's array. The companion's
 * rotate builds a unit rotation quaternion from an axis and an angle in degrees. It then
 * conjugates a pure quaternion holding the old vector by it (r·v·r⁻¹), so the rotated vector comes
 * back in x, y, z.
 */
package com.bravebex.viewer

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Quaternion(var x: Double, var y: Double, var z: Double, var w: Double) {

	/**
	 * Length.
	 */
	fun mag(): Double {
		return Math.sqrt(w * w + x * x + y * y + z * z)
	}

	/**
	 * Inverts this quaternion.
	 */
	fun inverse(): Quaternion {
		val mag =
			mag()
		// Divides the conjugate by the squared magnitude, so a unit quaternion's inverse is its
		// conjugate. Example: (0,0,0,2) has mag 2 and gives (0,0,0,0.25). A zero quaternion
		// divides by zero and yields non-finite components.
		return Quaternion(-x / (mag * mag), -y / (mag * mag), -z / (mag * mag), w / (mag * mag))
	}

	/**
	 * Returns the unit quaternion with the same direction.
	 */
	fun unit(): Quaternion {
		val mag =
			mag()
		// A zero magnitude makes every component NaN.
		return Quaternion(x / mag, y / mag, z / mag, w / mag)
	}

	/**
	 * Multiplies with [q].
	 */
	fun mul(q: Quaternion): Quaternion {

		// Computes this·q in that order; the product is not commutative, so swapping operands
		// changes the rotation.
		val newX = w * q.x + x * q.w + y * q.z - z * q.y
		val newY = w * q.y - x * q.z + y * q.w + z * q.x
		val newZ = w * q.z + x * q.y - y * q.x + z * q.w
		val newW = w * q.w - x * q.x - y * q.y - z * q.z

		return Quaternion(newX, newY, newZ, newW)
	}

	fun eulerAngles(): DoubleArray {
		// Allocates a fresh three-element array on each call.
		return eulerAngles(DoubleArray(3))
	}

	fun eulerAngles(result: DoubleArray): DoubleArray {
		// Once |test| passes 0.499, asin(2·test) nears ±90°. In that case index 2 is pinned to 0
		// and index 0 absorbs the remaining rotation via atan2(x, w). Example: identity (0,0,0,1)
		// gives test 0 and result [0, 0, 0].
		val test =
			this.x * this.y + this.z * this.w

		if (test > 0.499) { // singularity at north pole
			result[0] = 2 * Math.atan2(this.x, this.w)
			result[1] = Math.PI / 2
			result[2] = 0.0
		} else if (test < -0.499) { // singularity at south pole
			result[0] = -2 * Math.atan2(this.x, this.w)
			result[1] = -Math.PI / 2
			result[2] = 0.0
		} else {
			val sqx = this.x * this.x
			val sqy = this.y * this.y
			val sqz = this.z * this.z
			result[0] = Math.atan2(2 * this.y * this.w - 2 * this.x * this.z, 1 - 2 * sqy - 2 * sqz)
			result[1] = Math.asin(2 * test)
			result[2] = Math.atan2(2 * this.x * this.w - 2 * this.y * this.z, 1 - 2 * sqx - 2 * sqz)
		}

		return result
	}

	/**
	 * Same formulas as the Double overload: each angle is computed in Double, then narrowed to
	 * Float.
	 */
	fun eulerAngles(result: FloatArray): FloatArray {
		val test =
			this.x * this.y + this.z * this.w

		if (test > 0.499) { // singularity at north pole
			result[0] = (2 * atan2(this.x, this.w)).toFloat()
			result[1] = (Math.PI / 2).toFloat()
			result[2] = 0f
		} else if (test < -0.499) { // singularity at south pole
			result[0] = (-2 * atan2(this.x, this.w)).toFloat()
			result[1] = (-Math.PI / 2).toFloat()
			result[2] = 0f
		} else {
			val sqx = this.x * this.x
			val sqy = this.y * this.y
			val sqz = this.z * this.z
			result[0] = atan2(2 * this.y * this.w - 2 * this.x * this.z, 1 - 2 * sqy - 2 * sqz).toFloat()
			result[1] = asin(2 * test).toFloat()
			result[2] = atan2(2 * this.x * this.w - 2 * this.y * this.z, 1 - 2 * sqx - 2 * sqz).toFloat()
		}

		return result
	}

	companion object {

		fun rotate(oldPitch: Double, oldYaw: Double, oldRoll: Double,
				   pitch: Double, yaw: Double, roll: Double, angle: Float
				  ): Quaternion {
			// angle is in degrees. For example, 90 becomes π/2, giving cosHalfAngle = sinHalfAngle ≈ 0.707.
			val arcAngle = angle.toDouble() * (Math.PI / 180f.toDouble())
			val cosHalfAngle = cos(arcAngle / 2)
			val sinHalfAngle = sin(arcAngle / 2)

			val quaternionRotation = Quaternion(
				pitch * sinHalfAngle,
				yaw * sinHalfAngle, roll * sinHalfAngle, cosHalfAngle).unit()
			// The old vector becomes a pure quaternion with w = 0, so the sandwich product's x, y,
			// z are the rotated vector.
			val q =
				Quaternion(oldPitch, oldYaw, oldRoll, 0.0)
			return quaternionRotation.mul(q.mul(quaternionRotation.inverse()))
		}

		fun fromRotationMatrix(matrix: FloatArray): Quaternion {
			// Reads the array row by row: indices 0–2 are the first row. It needs at least nine
			// elements.
			return fromRotationMatrix(matrix[0], matrix[1], matrix[2],
				matrix[3], matrix[4], matrix[5],
				matrix[6], matrix[7], matrix[8])
		}

		fun fromRotationMatrix(m00: Float, m01: Float, m02: Float,
							   m10: Float, m11: Float, m12: Float,
							   m20: Float, m21: Float, m22: Float
							  ): Quaternion {
			var qw: Double
			var qx: Double
			var qy: Double
			var qz: Double

			// Picks the branch whose largest term (w, x, y or z) supplies s, so the divisor s0/s
			// never comes from a tiny square root. Example: identity matrix, tr = 3, s = 2, w = 1,
			// s becomes 0.25, and every off-diagonal difference is 0, giving (0,0,0,1).
			val tr = m00 + m11 + m22

			if (tr >= 0) {
				var s = sqrt((tr + 1.0f).toDouble())
				val s0 = 0.5f.toDouble()
				val w = s * s0
				s = s0 / s
				qw = w
				qx = (m21 - m12).toDouble()
				qx *= s
				qy = (m02 - m20).toDouble()
				qy *= s
				qz = (m10 - m01).toDouble()
				qz *= s
			} else if (m00 > m11 && m00 > m22) {
				var s = sqrt((1.0f + m00 - m11 - m22).toDouble())
				val s0 = 0.5f.toDouble()
				qx = s * s0
				s = s0 / s
				qw = (m21 - m12).toDouble()
				qw *= s
				qy = (m10 + m01).toDouble()
				qy *= s
				qz = (m02 + m20).toDouble()
				qz *= s
			} else if (m11 > m22) {
				var s = sqrt((m11 + 1.0f - m00 - m22).toDouble())
				val s0 = 0.5f.toDouble()
				qy = s0 * s
				s = s0 / s
				qw = (m02 - m20).toDouble()
				qw *= s
				qx = (m10 + m01).toDouble()
				qx *= s
				qz = (m21 + m12).toDouble()
				qz *= s
			} else {
				var s = sqrt((m22 + 1.0f - m00 - m11).toDouble())
				val s0 = 0.5f.toDouble()
				qz = s0 * s
				s = s0 / s
				qw = (m10 - m01).toDouble()
				qw *= s
				qx = (m02 + m20).toDouble()
				qx *= s
				qy = (m21 + m12).toDouble()
				qy *= s
			}

			return Quaternion(qx, qy, qz, qw)
		}
	}

}
