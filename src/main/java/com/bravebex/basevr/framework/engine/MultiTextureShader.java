/*
 * Supplies GLSL ES source for drawing with up to four 2D textures, chosen per fragment. The vertex
 * shader passes a three-component a_UV through: its xy part is the texture coordinate and its z
 * part picks the sampler. Positions are transformed by the u_MVP matrix, and the final alpha is
 * scaled by u_Alpha.
 */
package com.bravebex.basevr.framework.engine;

public class MultiTextureShader extends BaseShader {

    /**
     * The third UV component is interpolated across each triangle, so a triangle whose vertices
     * carry different z values can switch textures part-way across.
     */
    @Override
    public String getVertexShader() {
        return " uniform mat4 u_MVP;\n" +
                "attribute vec4 a_Position;\n" +
                "attribute vec3 a_UV;\n" +
                "varying vec3 texCoord;\n" +
                "void main() {\n" +
                "    texCoord = a_UV;\n" +
                "    gl_Position = u_MVP * a_Position;\n" +
                "}";
    }

    @Override
    public String getFragmentShader() {
        // The tests split half-way between layers: z near 0 (or less) picks u_Texture, near 1 picks
        // u_Texture2, near 2 picks u_Texture3 and near 3 picks u_Texture4. Only alpha is scaled by u_Alpha.
        return "precision mediump float;\n" +
                "uniform float u_Alpha;\n" +
                "uniform sampler2D u_Texture;\n" +
                "uniform sampler2D u_Texture2;\n" +
                "uniform sampler2D u_Texture3;\n" +
                "uniform sampler2D u_Texture4;\n" +
                "varying vec3 texCoord;\n" +
                "void main() {\n" +
                "   vec4 color;\n" +
                "  if(texCoord.z>2.5) color = texture2D(u_Texture4, texCoord.xy);\n" +
                "  else if(texCoord.z>1.5) color = texture2D(u_Texture3, texCoord.xy);\n" +
                "  else if(texCoord.z>0.5) color = texture2D(u_Texture2, texCoord.xy);\n" +
                "  else color = texture2D(u_Texture, texCoord.xy);\n" +
                "   gl_FragColor = vec4(color.rgb, u_Alpha*color.a);\n" +
                "}";
    }
}
