/*
 * Supplies GLSL ES source that draws one external image texture through samplerExternalOES, using
 * coordinates from a_UV, transforming positions by u_MVP and scaling the output alpha by u_Alpha.
 */
package com.bravebex.basevr.framework.engine;

public class TextureOESShader extends BaseShader {
    @Override
    public String getVertexShader() {
        return " uniform mat4 u_MVP;\n" +
                "attribute vec4 a_Position;\n" +
                "attribute vec2 a_UV;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "    texCoord = a_UV;\n" +
                "    gl_Position = u_MVP * a_Position;\n" +
                "}";
    }

    @Override
    public String getFragmentShader() {
        // The #extension directive must come before any other statement, including the precision
        // line, or samplerExternalOES is not recognised.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform float u_Alpha;\n" +
                "uniform samplerExternalOES u_Texture;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "   vec4 color = texture2D(u_Texture, texCoord);\n" +
                "   gl_FragColor = vec4(color.rgb, u_Alpha*color.a);\n" +
                "}";
    }
}
