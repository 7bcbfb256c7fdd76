/*
 * Checks Quaternion's rotation, matrix conversion, normalising and inverse against values worked
 * out by hand.
 */
package com.bravebex.viewer

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class QuaternionTest {

    @Test
    fun rotateTurnsAVectorAboutTheAxisByDegrees() {
        // Turning (1, 0, 0) by 90 degrees about the z axis should give (0, 1, 0).
        val r = Quaternion.rotate(1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 90f)
        assertEquals(0.0, r.x, 1e-6)
        assertEquals(1.0, r.y, 1e-6)
        assertEquals(0.0, r.z, 1e-6)
    }

    @Test
    fun aTurnAboutYReadsBackAsTheFirstEulerAngle() {
        val angle = 0.7
        val c = cos(angle).toFloat()
        val s = sin(angle).toFloat()
        // A rotation by 0.7 radians about y should read back as 0.7 in the first Euler angle, with
        // the other two at zero.
        val q = Quaternion.fromRotationMatrix(floatArrayOf(c, 0f, s, 0f, 1f, 0f, -s, 0f, c))
        val euler = q.eulerAngles()
        assertEquals(angle, euler[0], 1e-5)
        assertEquals(0.0, euler[1], 1e-5)
        assertEquals(0.0, euler[2], 1e-5)
    }

    @Test
    fun unitScalesAllFourComponentsToLengthOne() {
        // The length of (1, 2, 2, 4) is √25 = 5, so the fourth component, w, becomes 4 / 5 = 0.8.
        val u = Quaternion(1.0, 2.0, 2.0, 4.0).unit()
        assertEquals(1.0, u.mag(), 1e-9)
        assertEquals(0.8, u.w, 1e-9)
    }

    @Test
    fun aQuaternionTimesItsInverseIsTheIdentity() {
        // The components 0.5 and about 0.866 give length 1. Its product with the inverse should be
        // (0, 0, 0, 1).
        val q = Quaternion(0.0, sin(PI / 6), 0.0, cos(PI / 6))
        val p = q.mul(q.inverse())
        assertEquals(0.0, p.x, 1e-9)
        assertEquals(0.0, p.y, 1e-9)
        assertEquals(0.0, p.z, 1e-9)
        assertEquals(1.0, p.w, 1e-9)
    }
}
