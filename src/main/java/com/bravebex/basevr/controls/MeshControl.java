/*
 * Draws one Mesh with the control's model-view-projection matrix. A frame is skipped when there is
 * no mesh, the control is hidden or the mesh is still waiting for its texture, and the control's
 * alpha is copied to the mesh every drawn frame.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.framework.engine.Mesh;

public class MeshControl extends Control {
    public Mesh mesh = null;

    @Override
    public void dismiss() {
        // Destroys whatever mesh is set, including one installed without dismissPrevious.
        if (mesh != null) {
            mesh.destroy();
        }
        super.dismiss();
    }

    @Override
    public void onDraw(GlEngine glEngine, float[] cameraMatrix, float[] projectionMatrix, float[] viewMatrix, int eye) {
        super.onDraw(glEngine, cameraMatrix, projectionMatrix, viewMatrix, eye);
        if (mesh == null || !isVisible() || mesh.isTextureWaiting()) {
            return;
        }

        mesh.update();
        calcModelViewProjection(cameraMatrix, viewMatrix, eye);
        final int visibility = getVisibilityTestResult(eye);
        if (visibility == VISIBILITY_INVISIBLE) {
            return;
        }

        mesh.setAlpha(getAlpha());

        glEngine.drawMesh(modelViewProjection, mesh);
    }

    public Mesh getMesh() {
        return mesh;
    }

    public void setMesh(Mesh mesh) {
        setMesh(mesh, false);
    }

    /**
     * Passing the current mesh does nothing; otherwise the old mesh is destroyed only when
     * dismissPrevious is true and is left to the caller when false.
     */
    public void setMesh(Mesh mesh, boolean dismissPrevious) {
        if (this.mesh != mesh) {
            if (dismissPrevious) {
                destroyMesh();
            }
            this.mesh = mesh;
        }
    }

    private void destroyMesh() {
        if (mesh != null) {
            mesh.destroy();
        }
    }
}
