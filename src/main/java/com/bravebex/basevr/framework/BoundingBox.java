package com.bravebex.basevr.framework;

/**
 * The box a control occupies in its own coordinates, from (0, 0, 0) to (width, height, depth), as
 * the 8 corners (x, y, z) and the 12 triangles over them, in the form that
 * android.opengl.Visibility.visibilityTest reads.
 */
public class BoundingBox {
    private static final char[] INDICES = new char[]{
            0, 1, 2, 1, 3, 2, // front, z = 0
            4, 6, 5, 5, 6, 7, // back, z = depth
            0, 2, 4, 2, 6, 4, // left, x = 0
            1, 5, 3, 3, 5, 7, // right, x = width
            0, 4, 1, 1, 4, 5, // top, y = 0
            2, 3, 6, 3, 7, 6  // bottom, y = height
    };

    private final float[] vertices = new float[24];

    public BoundingBox() {
        setDimensions(0, 0, 0);
    }

    /**
     * Corner i has x = width when bit 0 is set, y = height for bit 1 and z = depth for bit 2.
     */
    public void setDimensions(float width, float height, float depth) {
        for (int i = 0; i < 8; i++) {
            vertices[i * 3] = (i & 1) != 0 ? width : 0f;
            vertices[i * 3 + 1] = (i & 2) != 0 ? height : 0f;
            vertices[i * 3 + 2] = (i & 4) != 0 ? depth : 0f;
        }
    }

    public float[] getVertices() {
        return vertices;
    }

    public char[] getIndices() {
        return INDICES;
    }
}
