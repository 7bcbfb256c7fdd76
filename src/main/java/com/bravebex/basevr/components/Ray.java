/*
 * Holds a ray as two mutable Vector3d values, a start point and a direction, which are created
 * once and overwritten in place by set() and reset().
 */
package com.bravebex.basevr.components;

import com.google.vr.sdk.base.sensors.internal.Vector3d;

public class Ray {

    public final Vector3d start = new Vector3d();
    public final Vector3d direct = new Vector3d();

    public Ray(){

    }

    public Ray(double startX, double startY, double startZ,
               double directX, double directY, double directZ){
        start.set(startX, startY, startZ);
        direct.set(directX, directY, directZ);
    }

    public void set(double startX, double startY, double startZ,
               double directX, double directY, double directZ){
        start.set(startX, startY, startZ);
        direct.set(directX, directY, directZ);
    }

    /**
     * Returns the live vector, not a copy, so changes made by the caller alter this ray.
     */
    public Vector3d getStart(){
        return start;
    }

    public Vector3d getDirect(){
        return direct;
    }

    public void reset() {
        start.setZero();
        direct.setZero();
    }

    public boolean isZero() {
        return start.sameValues(direct);
    }
}
