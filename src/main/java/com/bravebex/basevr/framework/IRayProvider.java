package com.bravebex.basevr.framework;

import com.bravebex.basevr.components.Ray;

/**
 * Supplies the ray that replaces the gaze ray, e.g. a touch on the screen. The ray is in eye
 * space: hits lie on the side of start, seen from direct (see GeometryHelpers).
 */
public interface IRayProvider {
    boolean isRayAvailable();

    void getRay(Ray out);
}
