/*
 * Supplies GLSL sources for untextured drawing with per-vertex colors, with no UV or texture
 * inputs, so those locations resolve to -1 when built.
 */
package com.bravebex.basevr.framework.engine;

public class ColorsShader extends BaseShader {
    @Override
    public String getVertexShader() {
        return
            " uniform mat4 u_MVP;\n" +
            "attribute vec4 a_Position;\n" +
            "attribute vec4 a_Colors;\n" +
            "varying vec4 color;\n" +
            "void main() {\n" +
            "    color = a_Colors;\n" +
            "    gl_Position = u_MVP * a_Position;\n" +
            "}";
    }

    @Override
    public String getFragmentShader() {
        return
            "precision mediump float;\n" +
            "uniform float u_Alpha;\n" +
            "varying vec4 color;\n" +
            "void main() {\n" +
            "   gl_FragColor = vec4(color.rgb, u_Alpha*color.a);\n" +
            "}";
    }
}
