/*
 * Supplies GLSL ES source for drawing one ordinary 2D texture: the vertex shader transforms
 * a_Position by u_MVP and passes a_UV on as texCoord, and the fragment shader samples u_Texture at
 * that coordinate.
 */
package com.bravebex.basevr.framework.engine;

public class TextureShader extends BaseShader {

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
        // Colour channels are kept as sampled and only alpha is multiplied by u_Alpha, so a
        // u_Alpha of 0.5 halves the opacity.
        return "precision mediump float;\n" +
                "uniform float u_Alpha;\n" +
                "uniform sampler2D u_Texture;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "   vec4 color = texture2D(u_Texture, texCoord);\n" +
                "   gl_FragColor = vec4(color.rgb, u_Alpha*color.a);\n" +
                "}";
    }
}
