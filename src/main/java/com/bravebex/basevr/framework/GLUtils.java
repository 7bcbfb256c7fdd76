package com.bravebex.basevr.framework;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bravebex.basevr.utils.FdLog;

/**
 * GL helpers of the VR engine (not android.opengl.GLUtils, which texture upload uses) and the
 * angle arithmetic that keeps scenes aligned with the head. The GL methods need a current GL
 * context.
 */
public final class GLUtils {
    public static final String TAG = "GLUtils";
    private static final float PI2 = (float) (Math.PI * 2);

    private GLUtils() {
    }

    /**
     * Uploads the bitmap as a new 2D texture with linear filtering and clamped edges, and returns
     * its id.
     */
    public static int setTextureImage(Bitmap bitmap) {
        final int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /**
     * Compiles a shader of the given type (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER). A failed
     * compile is logged and deleted, and 0 is returned.
     */
    public static int loadGLShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            FdLog.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Logs every pending GL error under the given label.
     */
    public static void printGlErrors(String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            FdLog.e(TAG, label + ": glError " + error);
        }
    }

    /**
     * The signed difference angle - axis, wrapped into [-π, π]. For example, axis 0.1 and angle
     * 6.2 give about -0.183.
     */
    public static float calcDelta(float axis, float angle) {
        float delta = (angle - axis) % PI2;
        if (delta > Math.PI) {
            delta -= PI2;
        } else if (delta < -Math.PI) {
            delta += PI2;
        }
        return delta;
    }

    /**
     * How far the axis must move so that the angle lies within ±range of it: 0 while it does,
     * otherwise the overshoot. For example, axis 0, angle 1 and range 0.25 give 0.75.
     */
    public static float calcDelta(float axis, float angle, float range) {
        final float delta = calcDelta(axis, angle);
        if (delta > range) {
            return delta - range;
        } else if (delta < -range) {
            return delta + range;
        }
        return 0f;
    }
}
