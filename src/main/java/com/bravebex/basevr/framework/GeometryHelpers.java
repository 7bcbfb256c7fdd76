package com.bravebex.basevr.framework;

import com.bravebex.basevr.components.Ray;
import com.google.vr.sdk.base.sensors.internal.Vector3d;

/**
 * Some helpful methods that perform common geometric calculations.
 */
public final class GeometryHelpers {

    /**
     * Shared scratch vectors reused by every call, so intersectRayWithSquare must not run on two
     * threads at once.
     */
    public static Vector3d edgeU = new Vector3d();
    public static Vector3d edgeV = new Vector3d();
    public static Vector3d planeNormal = new Vector3d();
    public static Vector3d startToPlane = new Vector3d();
    public static Vector3d planeToPoint = new Vector3d();
    public static Vector3d hitPoint = new Vector3d();
    public static Vector3d rayDirection = new Vector3d();

    /**
     * Finds the intersection between the given ray and a square on a plane.
     *
     * @param result Result (u,v,flag) for the intersection on the square. It is reset to (0, 0, -1);
     *               on a hit (u,v) are set to the intersection point on the square, both in the
     *               range [0, 1], and the third component is set to 0.
     * @param ray To ray position
     * @param lowerLeft model space position of the lower left corner of the square.
     * @param lowerRight model space position of the lower right corner of the square.
     * @param upperLeft model space position of the upper left corner of the square.
     */
    public static void intersectRayWithSquare(Vector3d result, Ray ray, Vector3d lowerLeft, Vector3d lowerRight,
                                        Vector3d upperLeft) {
        // A miss, whether parallel, behind or outside the square, leaves the flag at -1.
        result.set(0.0, 0.0, -1.0);

        // Compute the orthogonal direction vector to the quad.
        Vector3d.sub(lowerRight, lowerLeft, edgeU);
        Vector3d.sub(upperLeft, lowerLeft, edgeV);
        Vector3d.cross(edgeU, edgeV, planeNormal);

        // Distances along the ray are measured from the getDirect() point, not from getStart().
        Vector3d start = ray.getDirect();
        Vector3d.sub(ray.getDirect(), ray.getStart(), rayDirection);
        // Normalised so that t below is a distance in model units.
        rayDirection.normalize();
        // Zero when the ray lies parallel to the plane of the square.
        double denominator = Vector3d.dot(planeNormal, rayDirection);

        // Check that the ray does not run parallel to the quad.
        if (Math.abs(denominator) < 1.0000000195414814e-25) {
            return;
        }

        // Compute the ray parameter of the intersection with the plane.
        Vector3d.sub(start, lowerLeft, startToPlane);
        double t = -Vector3d.dot(planeNormal, startToPlane) / denominator;

        // Compute the distance of the intersection point from the lowerLeft corner
        // of the quad.
        rayDirection.scale(t);
        // Scales rayDirection in place; it is recomputed on the next call.
        hitPoint.set(start.x + rayDirection.x, start.y + rayDirection.y, start.z + rayDirection.z);
        Vector3d.sub(hitPoint, lowerLeft, planeToPoint);

        // Check if the intersection is within the rectangle formed by lowerLeft, lowerRight, and
        // upperLeft.
        double a = Vector3d.dot(planeToPoint, edgeU);
        double b = Vector3d.dot(planeToPoint, edgeV);
        double r = Vector3d.dot(edgeU, edgeU);
        double s = Vector3d.dot(edgeV, edgeV);

        // r > 0 and s > 0 reject a degenerate square and guard the divisions. t < 0 accepts only
        // hits on the getStart() side of getDirect().
        if (t < 0.0 && r > 0 && s > 0 && a >= 0 && a <= r && b >= 0 && b <= s) {
            result.set(a / r, b / s, 0.0);
        }
    }
}
