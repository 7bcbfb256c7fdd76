/*
 * Draws a box of the control's size, textured from a 3x2 atlas, with an optional second texture
 * for every eye other than eye 1. updateSize regenerates vertices, UVs and indices, and onDraw
 * picks the texture per eye. Alpha requested through setTargetAlpha waits in pendingAlpha until
 * the mesh has a texture, so a fade starts only once something can be shown.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.components.SharedTexture;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.framework.engine.Mesh;

public class SkyboxControl extends MeshControl {
    public SharedTexture texture = null;
    public SharedTexture alternateTexture = null;
    /**
     * Negative means no request is pending; init seeds it with the control's alpha.
     */
    public float pendingAlpha = -1f;
    public boolean dualTextured = false;

    /**
     * Set by a draw for any eye except 2 and reset by init; in dual mode eye 2 is skipped until it
     * is true.
     */
    public boolean drawn = false;

    public Mesh skyboxMesh = new Mesh();

    @Override
    public void init() {
        super.init();
        pendingAlpha = getControlAlpha();
        setMesh(skyboxMesh);
        drawn = false;
    }

    @Override
    public void dismiss() {
        // Only texture references are cleared; the parent dismiss is not called, so skyboxMesh is
        // kept.
        texture = null;
        skyboxMesh.setSharedTexture(null);
    }

    @Override
    public void updateSize() {
        super.updateSize();
        final float width = getWidth();
        final float height = getHeight();
        final float depth = getDepth();

        // Six faces of four vertices. The first four walk round the sides (z = depth, x = width, z
        // = 0, x = 0), each starting on the edge where the previous one ended. Then come y = 0 and
        // y = height.
        final float[] vertices = new float[] {
                0, 0, depth,
                0, height, depth,
                width, 0, depth,
                width, height, depth,

                width, 0, depth,
                width, height, depth,
                width, 0, 0,
                width, height, 0,

                width, 0, 0,
                width, height, 0,
                0, 0, 0,
                0, height, 0,

                0, 0, 0,
                0, height, 0,
                0, 0, depth,
                0, height, depth,

                width, 0, depth,
                width, 0, 0,
                0, 0, depth,
                0, 0, 0,

                0, height, depth,
                0, height, 0,
                width, height, depth,
                width, height, 0,
        };

        // the texture is a 3x2 grid of faces, inset slightly to avoid bleeding between faces
        final float
                xo = 0.0005f,
                xi = ratio(0, 3),
                xf = ratio(1, 3),
                xs = ratio(2, 3),
                xe = ratio(3, 3),
                yo = 0.0005f,
                yi = 0.4995f,
                yf = 0.5005f,
                yZ = 0.9995f;

        // Faces 0-2 use the upper row (v 0.0005 to 0.4995) and faces 3-5 the lower row (v 0.5005
        // to 0.9995); the first face spans u 0.0005 to about 0.3328. The y = 0 face starts from
        // its cell's corner near u 2/3, v 1.
        final float[] uv = new float[] {
                xi + xo, yo,
                xi + xo, yi,
                xf - xo, yo,
                xf - xo, yi,

                xf + xo, yo,
                xf + xo, yi,
                xs - xo, yo,
                xs - xo, yi,

                xs + xo, yo,
                xs + xo, yi,
                xe - xo, yo,
                xe - xo, yi,

                xi + xo, yf,
                xi + xo, yZ,
                xf - xo, yf,
                xf - xo, yZ,

                xs - xo, yZ,
                xs - xo, yf,
                xf + xo, yZ,
                xf + xo, yf,

                xs + xo, yf,
                xs + xo, yZ,
                xe - xo, yf,
                xe - xo, yZ
        };

        // All 24 vertices in order, with 15, 16, 19 and 20 repeated at the joins between the last
        // faces.
        final short[] indices = new short[]{
                0, 1, 2, 3, 4, 5, 6,
                7, 8, 9, 10, 11, 12, 13,
                14, 15, 15, 16, 16, 17, 18,
                19, 19, 20, 20, 21, 22, 23,
        };

        skyboxMesh.setVertices(vertices);
        skyboxMesh.setUV(uv);
        skyboxMesh.setIndices(indices);
    }

    @Override
    public void onDraw(GlEngine glEngine, float[] cameraMatrix, float[] projectionMatrix, float[] viewMatrix, int eye) {
        if (dualTextured) {
            // In dual mode both texture fields must be non-null, and both ids must be positive,
            // before anything is drawn.
            final int textureId = texture.getTextureId();
            final int alternateTextureId = alternateTexture.getTextureId();
            if (textureId <=0 || alternateTextureId <=0 || eye == 2 && !drawn) {
                return;
            }
        }
        // The alternate texture is used for every eye except 1 when dual mode is on and its id is
        // at least 1; otherwise the primary texture is used.
        skyboxMesh.setSharedTexture(dualTextured && eye != 1 && alternateTexture != null && alternateTexture.getTextureId() >= 1 ? alternateTexture : texture);
        super.onDraw(glEngine, cameraMatrix, projectionMatrix, viewMatrix, eye);
        // The deferred alpha is applied once, on the first draw where the mesh reports a texture
        // id, then cleared. For example, setTargetAlpha(1) during loading waits here until the
        // texture arrives.
        if (pendingAlpha >= 0 && skyboxMesh.getTextureId() > 0) {
            super.setTargetAlpha(pendingAlpha);
            pendingAlpha = -1f;
        }
        if (eye != 2) {
            drawn = true;
        }
    }

    public void setSharedTexture(SharedTexture sharedTexture, SharedTexture alternateSharedTexture) {
        texture = sharedTexture;
        alternateTexture = alternateSharedTexture;
    }

    @Override
    public void setTargetAlpha(float alpha) {
        // Stores only; onDraw forwards it later, and negative values are never forwarded.
        pendingAlpha = alpha;
    }

    /**
     * Float division: ratio(1, 3) is about 0.3333 and ratio(2, 3) about 0.6667.
     */
    public final float ratio(int l, int h) {
        return (float)l / h;
    }
}
