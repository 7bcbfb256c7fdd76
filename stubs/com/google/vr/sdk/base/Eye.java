// Stand-in for the Google VR SDK (sdk-base) Eye: the view and projection of one eye. GvrView uses a
// single mono eye with an identity eye view and a 90 degree vertical field of view at the surface's
// aspect ratio.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class Eye {

    public static class Type {
        public static final int MONOCULAR = 0;
    }

    private static final float FIELD_OF_VIEW_Y_DEGREES = 90f;

    private final int type;
    private final float[] eyeView = new float[16];
    private final float[] perspective = new float[16];
    private float aspect = 1f;

    public Eye(int type) {
        this.type = type;
        Matrix.setIdentityM(eyeView, 0);
    }

    void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public int getType() {
        return type;
    }

    public float[] getEyeView() {
        return eyeView;
    }

    public float[] getPerspective(float zNear, float zFar) {
        Matrix.perspectiveM(perspective, 0, FIELD_OF_VIEW_Y_DEGREES, aspect, zNear, zFar);
        return perspective;
    }
}
