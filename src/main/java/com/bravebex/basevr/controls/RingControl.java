/*
 * Draws the ring mesh as two index ranges: the first count indices in tintColor and the rest in
 * backgroundColor. setProgress derives both counts from the mesh's index array.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.framework.engine.GlEngine;

public class RingControl extends AbstractRingControl {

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
        // count is capped at indicesCount: with 120 indices and count 30, the tint covers indices
        // 0-29 and the background the other 90.
        final int countWithColor = Math.min(indicesCount, count);
        if (countWithColor > 0) {
            drawSegment(glEngine, tintColor, 0, countWithColor);
        }

        if (countWithColor < indicesCount && backgroundColor[3] > 0) {
            drawSegment(glEngine, backgroundColor, countWithColor, indicesCount - countWithColor);
        }
    }

    /**
     * Counts are refreshed only when the mesh already has indices; otherwise progress is stored
     * but count keeps its old value.
     */
    public void setProgress(float progress) {
        this.progress = progress;

        short[] indices = mesh.getIndices();
        if (indices != null) {
            indicesCount = indices.length;
            count = getCountByProgress(progress);
        }
    }
}
