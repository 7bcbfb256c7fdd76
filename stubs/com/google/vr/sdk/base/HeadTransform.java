// Stand-in for the Google VR SDK (sdk-base) HeadTransform: the head pose of a frame. There is no
// head tracking, so the pose is always the identity (no rotation, all Euler angles 0).
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class HeadTransform {

    /** Writes the 4x4 column-major head view matrix (identity) at offset. */
    public void getHeadView(float[] headView, int offset) {
        Matrix.setIdentityM(headView, offset);
    }

    /** Writes pitch, yaw and roll in radians (all 0) at offset. */
    public void getEulerAngles(float[] eulerAngles, int offset) {
        eulerAngles[offset] = 0f;
        eulerAngles[offset + 1] = 0f;
        eulerAngles[offset + 2] = 0f;
    }
}
