/*
 * Supplies GLSL sources for a texture tinted by per-vertex colors. The vertex stage passes
 * a_Colors and a_UV through. The fragment stage multiplies the sampled RGB by the tint, and its
 * alpha by both the tint alpha and u_Alpha. Only the first UV and texture slots are declared, so
 * the other slots resolve to -1 in build.
 */
package com.bravebex.basevr.framework.engine;

public class ColoredTextureShader extends BaseShader {
    @Override
    public String getVertexShader() {
        return
            " uniform mat4 u_MVP;\n" +
            "attribute vec4 a_Position;\n" +
            "attribute vec4 a_Colors;\n" +
            "attribute vec2 a_UV;\n" +
            "varying vec2 texCoord;\n" +
            "varying vec4 tint;\n" +
            "void main() {\n" +
            "    tint = a_Colors;\n" +
            "    texCoord = a_UV;\n" +
            "    gl_Position = u_MVP * a_Position;\n" +
            "}";
    }

    @Override
    public String getFragmentShader() {
        return
            "precision mediump float;\n" +
            "uniform float u_Alpha;\n" +
            "uniform sampler2D u_Texture;\n" +
            "varying vec2 texCoord;\n" +
            "varying vec4 tint;\n" +
            "void main() {\n" +
            "   vec4 color = texture2D(u_Texture, texCoord);\n" +
            "   gl_FragColor = vec4(color.rgb*tint.rgb, u_Alpha*color.a*tint.a);\n" +
            "}";
    }
}
