/*
 * Base for controls drawn as a single ring mesh. Each size update rebuilds the ring from the
 * control size, the segment count and the ring width, records the total index count, and derives
 * how many indices the current progress covers. Subclasses draw parts of the ring through
 * drawSegment, which sets an index window and a tint on the one shared mesh before each draw. Hit
 * testing accepts cursor points with non-negative z whose x and y fall inside the circle tested by
 * isInsideCircle.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.components.Ray;
import com.bravebex.basevr.framework.engine.BaseShader;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.framework.engine.Mesh;
import com.bravebex.basevr.framework.engine.MeshBuilder;
import com.google.vr.sdk.base.sensors.internal.Vector3d;

public abstract class AbstractRingControl extends Control {
    public Mesh mesh = new Mesh();
    public MeshBuilder meshBuilder = new MeshBuilder(mesh);

    public int segments = 100;
    public float ringWidth = 0.8f;
    public float[] tintColor = new float[] {0.97f, 0.55f, 0.13f, 1f};
    public float[] backgroundColor = new float[] {0.5f, 0.5f, 0.5f, 0.4f};
    /**
     * Fraction of the ring's indices to draw, where 1 is the whole ring; updateSize turns it into
     * count.
     */
    public float progress = 1f;
    public int count = 0;
    public int indicesCount = 0;

    public AbstractRingControl() {
    }

    @Override
    public void init() {
        super.init();

        mesh.setShader(RingShader.class);
        meshBuilder.set(false, true);
    }

    @Override
    public void dismiss() {
        if (mesh != null) {
            mesh.destroy();
        }
        super.dismiss();
    }

    @Override
    public void updateSize() {
        super.updateSize();

        meshBuilder.setSize(getWidth(), getHeight());
        meshBuilder.setSegments(segments);
        meshBuilder.buildRing(ringWidth);

        // This must run after buildRing, because the index total depends on the new geometry;
        // count is then recomputed from it with the current progress.
        indicesCount = mesh.getIndices().length;
        count = getCountByProgress(progress);
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
        invalidateSize();
    }

    public void setSegments(int segments) {
        if (this.segments != segments) {
            this.segments = segments;
            invalidateSize();
        }
    }

    public void setColor(
        final float red,
        final float green,
        final float blue
    ) {
        setColor(red, green, blue, 1f);
    }

    public void setColor(
        final float red,
        final float green,
        final float blue,
        final float alpha
    ) {
        // The existing array is written in place, so anything holding the tintColor reference sees
        // the new color.
        tintColor[0] = red;
        tintColor[1] = green;
        tintColor[2] = blue;
        tintColor[3] = alpha;
    }

    @Override
    public boolean isLookingAtObject(float[] cameraView, Ray ray) {
        if (!isFocusable() || (!isVisible()) || cameraView == null) {
            return false;
        }

        Vector3d cursorPosition = getCursorPosition(cameraView, ray);

        // Written as a negation so that a NaN z is also rejected.
        if (!(cursorPosition.z >= 0)) {
            return false;
        }

        return isInsideCircle(cursorPosition.x, cursorPosition.y);
    }

    /**
     * The product is truncated toward zero and then made even: with 600 indices, progress 0.25
     * gives 150, while 0.255 gives 153, which becomes 152.
     */
    public int getCountByProgress(final float progress) {
        int countByProgress = (int)(indicesCount * progress);

        // keep the index count even
        if (countByProgress % 2 != 0) {
            countByProgress--;
        }

        return countByProgress;
    }

    public void drawSegment(GlEngine glEngine, float[] color, int start, int count) {
        // The offset and count are state on the shared mesh, so each call replaces the window left
        // by the previous one.
        mesh.setIndicesOffset(start);
        mesh.setIndicesCount(count);
        setTintParam(color);

        glEngine.drawMesh(modelViewProjection, mesh);
    }

    public void setTintParam(float[] color) {
        // The 4 * 4 size matches the four 4-byte floats of the vec4 u_Tint uniform.
        mesh.setParam("u_Tint", 4 * 4, 1, color, 0);
    }

    /**
     * The circle has centre (0.5, 0.5) and radius 0.5, and its edge counts as inside: (0.5, 0)
     * gives 0.25 <= 0.25 and is accepted, but the corner (0, 0) gives 0.5 and is rejected.
     */
    public static boolean isInsideCircle(double x, double y) {
        double radius = 0.5;
        double dx = radius - x;
        double dy = radius - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    public static class RingShader extends BaseShader {

        public RingShader() {
            registerParam("u_Tint", 0);
        }

        @Override
        public String getFragmentShader() {
            // Every fragment gets the flat tint color, with its alpha scaled by u_Alpha.
            return "" +
                    "precision mediump float;\n" +
                    "uniform float u_Alpha;\n" +
                    "uniform vec4 u_Tint;\n" +
                    "void main() {\n" +
                    "   gl_FragColor = vec4(u_Tint.rgb, u_Alpha*u_Tint.a);\n" +
                    "}";
        }

        @Override
        public String getVertexShader() {
            return "" +
                    "uniform mat4 u_MVP;\n" +
                    "attribute vec4 a_Position;\n" +
                    "void main() {\n" +
                    "    gl_Position = u_MVP * a_Position;\n" +
                    "}";
        }
    }
}
