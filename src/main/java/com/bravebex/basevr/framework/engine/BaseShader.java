/*
 * Compiles and links an OpenGL ES 2.0 program from the vertex and fragment sources a subclass
 * returns. It then caches the locations of the standard inputs under fixed names, plus those of
 * any custom parameters. build needs a current GL context on the calling thread, and registerParam
 * calls must come first because locations are looked up only in build. bind then makes the program
 * current, and destroy releases it.
 */
package com.bravebex.basevr.framework.engine;

import android.opengl.GLES20;

import com.bravebex.basevr.framework.GLUtils;

import java.util.ArrayList;

public abstract class BaseShader {
    public int shaderId = -1;
    public int attrPositionId = -1;
    /**
     * Four texture slots; a slot whose name the linked program does not actively use resolves to
     * -1.
     */
    public int[] attrUVId = new int[]{-1, -1, -1, -1};
    public int[] unifTextureId = new int[]{-1, -1, -1, -1};
    public int attrColorsId = -1;
    public int unifMVPId = -1;
    public int unifAlphaId = -1;

    public ArrayList<ShaderParam> customParams = null;

    public void build() {
        shaderId = GLES20.glCreateProgram();

        int vertexShader = GLUtils.loadGLShader(GLES20.GL_VERTEX_SHADER, getVertexShader());
        int fragmentShader = GLUtils.loadGLShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
        GLES20.glAttachShader(shaderId, vertexShader);
        GLES20.glAttachShader(shaderId, fragmentShader);

        GLES20.glLinkProgram(shaderId);
        // Deleting after linking only flags the shader objects; GL frees them once the program is
        // deleted, so the linked program keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        attrUVId[0] = GLES20.glGetAttribLocation(shaderId, "a_UV");
        attrUVId[1] = GLES20.glGetAttribLocation(shaderId, "a_UV2");
        attrUVId[2] = GLES20.glGetAttribLocation(shaderId, "a_UV3");
        attrUVId[3] = GLES20.glGetAttribLocation(shaderId, "a_UV4");
        attrPositionId = GLES20.glGetAttribLocation(shaderId, "a_Position");
        attrColorsId = GLES20.glGetAttribLocation(shaderId, "a_Colors");
        unifMVPId = GLES20.glGetUniformLocation(shaderId, "u_MVP");
        unifAlphaId = GLES20.glGetUniformLocation(shaderId, "u_Alpha");

        unifTextureId[0] = GLES20.glGetUniformLocation(shaderId, "u_Texture");
        unifTextureId[1] = GLES20.glGetUniformLocation(shaderId, "u_Texture2");
        unifTextureId[2] = GLES20.glGetUniformLocation(shaderId, "u_Texture3");
        unifTextureId[3] = GLES20.glGetUniformLocation(shaderId, "u_Texture4");

        if (customParams != null) {
            // A param registered after build gets no location until build runs again.
            for (ShaderParam param : customParams) {
                int type = param.getType();

                // 0: uniform, 1: attribute
                if (type == 0)
                    param.setLocation(GLES20.glGetUniformLocation(shaderId, param.getName()));

                else if (type == 1)
                    param.setLocation(GLES20.glGetAttribLocation(shaderId, param.getName()));
            }
        }
    }

    public boolean bind() {
        // A negative id means the program was never built or has been destroyed, so nothing is
        // bound and false is returned.
        boolean result = shaderId >= 0;
        if (result) {
            GLES20.glUseProgram(shaderId);
        }
        return result;
    }

    public void destroy() {
        if (shaderId > 0) {
            GLES20.glDeleteProgram(shaderId);
            shaderId = -1;
        }
    }

    public int getAttrUVId(int index) {
        // Indexes outside 0 to 3 give -1 instead of throwing.
        return index >= 0 && index < 4 ? attrUVId[index] : -1;
    }

    public int getAttrPositionId() {
        return attrPositionId;
    }

    public int getUnifTextureId(int index) {
        return index >= 0 && index < 4 ? unifTextureId[index] : -1;
    }

    public int getAttrColorsId() {
        return attrColorsId;
    }

    public int getUnifMVPId() {
        return unifMVPId;
    }

    public int getUnifAlphaId() {
        return unifAlphaId;
    }

    public abstract String getVertexShader();

    public abstract String getFragmentShader();

    public void registerParam(String name, int paramType) {
        // Only types 0 (uniform) and 1 (attribute) are kept; other values are dropped silently.
        if (paramType >= 0 && paramType < 2) {
            if (customParams == null) {
                customParams = new ArrayList<>();
            }

            customParams.add(new ShaderParam(name, paramType));
        }
    }

    public ArrayList<ShaderParam> getCustomParams() {
        return customParams;
    }
}
