/*
 * Gives an entity a chain of parents and an optional proxy. With a proxy set, reads of position,
 * pivot, bounds, size, scale, rotation, alpha, values, change flags and matrix come from the proxy
 * and most writes are dropped. Without one, alpha and matrix are combined with the parent's,
 * recursing up the chain. Context and animation requests are passed up until a subclass at the
 * root answers them; the base root returns null.
 */
package com.bravebex.basevr.framework;

import android.opengl.Matrix;
import android.view.animation.Interpolator;

import com.bravebex.basevr.controls.Entity;
import com.bravebex.basevr.framework.animation.Animation;
import com.bravebex.basevr.framework.animation.Animator;

public class ParentProvider extends Entity {
    /**
     * Scratch output for getMatrix; the same array is returned and overwritten on every call that
     * has a parent, so callers must copy it if they keep it across calls.
     */
    public float[] matrix = new float[16];
    /**
     * Last parent alpha, own alpha and their product, in that order; getAlpha reuses the product
     * while both inputs are unchanged.
     */
    public float[] alphaCache = new float[]{0,0,0};

    /**
     * Next provider up the chain; null marks the root, where context and animation lookups end in
     * null.
     */
    public ParentProvider parent = null;

    /**
     * When non-null, this entity mirrors the proxy: getters read from it and setters other than
     * setSizeChanged are ignored.
     */
    public Entity proxy = null;

    /**
     * Getters follow this pattern: the proxy's value when one is set, else the inherited value.
     */
    @Override
    public float getX() {
        return proxy != null ? proxy.getX() : super.getX();
    }

    /**
     * Setters follow this pattern: with a proxy the call is dropped without error, so nothing
     * written here reaches either this entity or the proxy.
     */
    @Override
    public void setX(float x) {
        if(proxy == null) {
            super.setX(x);
        }
    }

    @Override
    public float getY() {
        return proxy != null ? proxy.getY() : super.getY();
    }

    @Override
    public void setY(float y) {
        if(proxy == null) {
            super.setY(y);
        }
    }

    @Override
    public float getZ() {
        return proxy != null ? proxy.getZ() : super.getZ();
    }

    @Override
    public void setZ(float z) {
        if(proxy == null) {
            super.setZ(z);
        }
    }

    @Override
    public void setPosition(float x, float y, float z) {
        if(proxy == null) {
            super.setPosition(x, y, z);
        }
    }

    @Override
    public float getPivotX() {
        return proxy != null ? proxy.getPivotX() : super.getPivotX();
    }

    @Override
    public void setPivotX(float pivotX) {
        if(proxy == null) {
            super.setPivotX(pivotX);
        }
    }

    @Override
    public float getPivotY() {
        return proxy != null ? proxy.getPivotY() : super.getPivotY();
    }

    @Override
    public void setPivotY(float pivotY) {
        if(proxy == null) {
            super.setPivotY(pivotY);
        }
    }

    @Override
    public void setPivot(float pivotX, float pivotY) {
        if(proxy == null) {
            super.setPivot(pivotX, pivotY);
        }
    }

    @Override
    public float getTop() {
        return proxy != null ? proxy.getTop() : super.getTop();
    }

    @Override
    public float getBottom() {
        return proxy != null ? proxy.getBottom() : super.getBottom();
    }

    @Override
    public float getLeft() {
        return proxy != null ? proxy.getLeft() : super.getLeft();
    }

    @Override
    public float getRight() {
        return proxy != null ? proxy.getRight() : super.getRight();
    }

    @Override
    public void setAlpha(float alpha) {
        if(proxy == null) {
            super.setAlpha(alpha);
        }
    }

    /**
     * Returns false with a proxy so callers can tell the value was not stored; without one the
     * inherited result is returned.
     */
    @Override
    public boolean setIntValue(String key, int value) {
        return proxy == null ? super.setIntValue(key, value) : false;
    }

    @Override
    public boolean setFloatValue(String key, float value) {
        return proxy == null ? super.setFloatValue(key, value) : false;
    }

    @Override
    public boolean setDoubleValue(String key, double value) {
        return proxy == null ? super.setDoubleValue(key, value) : false;
    }

    /**
     * Value reads go to the proxy, so a key set on the proxy is visible here even though writes
     * here are refused.
     */
    @Override
    public int getIntValue(String key) {
        return proxy != null ? proxy.getIntValue(key) : super.getIntValue(key);
    }

    @Override
    public float getFloatValue(String key) {
        return proxy != null ? proxy.getFloatValue(key) : super.getFloatValue(key);
    }

    @Override
    public double getDoubleValue(String key) {
        return proxy != null ? proxy.getDoubleValue(key) : super.getDoubleValue(key);
    }

    @Override
    public float getScale() {
        return proxy != null ? proxy.getScale() : super.getScale();
    }

    @Override
    public void setScale(float scale) {
        if(proxy == null) {
            super.setScale(scale);
        }
    }

    @Override
    public float getWidth() {
        return proxy != null ? proxy.getWidth() : super.getWidth();
    }

    @Override
    public void setWidth(float width) {
        if(proxy == null) {
            super.setWidth(width);
        }
    }

    @Override
    public float getHeight() {
        return proxy != null ? proxy.getHeight() : super.getHeight();
    }

    @Override
    public void setHeight(float height) {
        if(proxy == null) {
            super.setHeight(height);
        }
    }

    @Override
    public void setSize(float width, float height) {
        if(proxy == null) {
            super.setSize(width, height);
        }
    }

    @Override
    public boolean isSizeChanged() {
        return proxy != null ? proxy.isSizeChanged() : super.isSizeChanged();
    }

    /**
     * Unlike the other setters, this one forwards to the proxy, so clearing the size-changed flag
     * here clears it on the proxy as well.
     */
    @Override
    public void setSizeChanged(boolean isSizeChanged) {
        if(proxy != null) {
            proxy.setSizeChanged(isSizeChanged);
        } else {
            super.setSizeChanged(isSizeChanged);
        }
    }

    @Override
    public float getPostRotateX() {
        return proxy != null ? proxy.getPostRotateX() : super.getPostRotateX();
    }

    @Override
    public void setPostRotateX(float rotateX) {
        if(proxy == null) {
            super.setPostRotateX(rotateX);
        }
    }

    @Override
    public void setPostRotateX(double rotateX) {
        if(proxy == null) {
            super.setPostRotateX(rotateX);
        }
    }

    @Override
    public float getPostRotateY() {
        return proxy != null ? proxy.getPostRotateY() : super.getPostRotateY();
    }

    @Override
    public void setPostRotateY(float rotateY) {
        if(proxy == null) {
            super.setPostRotateY(rotateY);
        }
    }

    @Override
    public void setPostRotateY(double rotateY) {
        if(proxy == null) {
            super.setPostRotateY(rotateY);
        }
    }

    @Override
    public float getPostRotateZ() {
        return proxy != null ? proxy.getPostRotateZ() : super.getPostRotateZ();
    }

    @Override
    public void setPostRotateZ(float rotateZ) {
        if(proxy == null) {
            super.setPostRotateZ(rotateZ);
        }
    }

    @Override
    public void setPostRotateZ(double rotateZ) {
        if(proxy == null) {
            super.setPostRotateZ(rotateZ);
        }
    }

    @Override
    public float getPreRotateX() {
        return proxy != null ? proxy.getPreRotateX() : super.getPreRotateX();
    }

    @Override
    public void setPreRotateX(float rotateX) {
        if(proxy == null) {
            super.setPreRotateX(rotateX);
        }
    }

    @Override
    public void setPreRotateX(double rotateX) {
        if(proxy == null) {
            super.setPreRotateX(rotateX);
        }
    }

    @Override
    public float getPreRotateY() {
        return proxy != null ? proxy.getPreRotateY() : super.getPreRotateY();
    }

    @Override
    public void setPreRotateY(float rotateY) {
        if(proxy == null) {
            super.setPreRotateY(rotateY);
        }
    }

    @Override
    public void setPreRotateY(double rotateY) {
        if(proxy == null) {
            super.setPreRotateY(rotateY);
        }
    }

    @Override
    public float getPreRotateZ() {
        return proxy != null ? proxy.getPreRotateZ() : super.getPreRotateZ();
    }

    @Override
    public void setPreRotateZ(float rotateZ) {
        if(proxy == null) {
            super.setPreRotateZ(rotateZ);
        }
    }

    @Override
    public void setPreRotateZ(double rotateZ) {
        if(proxy == null) {
            super.setPreRotateZ(rotateZ);
        }
    }

    @Override
    public void setPostRotation(double rotX, double rotY) {
        if(proxy == null) {
            super.setPostRotation(rotX, rotY);
        }
    }

    @Override
    public void setPostRotation(float rotX, float rotY) {
        if(proxy == null) {
            super.setPostRotation(rotX, rotY);
        }
    }

    @Override
    public void setPreRotation(double rotX, double rotY) {
        if(proxy == null) {
            super.setPreRotation(rotX, rotY);
        }
    }

    @Override
    public void setPreRotation(float rotX, float rotY) {
        if(proxy == null) {
            super.setPreRotation(rotX, rotY);
        }
    }

    @Override
    public void setPostRotation(double rotX, double rotY, double rotZ) {
        if(proxy == null) {
            super.setPostRotation(rotX, rotY, rotZ);
        }
    }

    @Override
    public void setPostRotation(float rotX, float rotY, float rotZ) {
        if(proxy == null) {
            super.setPostRotation(rotX, rotY, rotZ);
        }
    }

    @Override
    public void setPreRotation(double rotX, double rotY, double rotZ) {
        if(proxy == null) {
            super.setPreRotation(rotX, rotY, rotZ);
        }
    }

    @Override
    public void setPreRotation(float rotX, float rotY, float rotZ) {
        if(proxy == null) {
            super.setPreRotation(rotX, rotY, rotZ);
        }
    }

    /**
     * The changed flag cannot be cleared through a proxied entity, though isChanged reports the
     * proxy's state.
     */
    @Override
    public void setChanged(boolean isChanged) {
        if(proxy == null) {
            super.setChanged(isChanged);
        }
    }

    @Override
    public boolean isChanged() {
        return proxy != null ? proxy.isChanged() : super.isChanged();
    }

    /**
     * With a proxy the parent chain is ignored; otherwise the result is own alpha times the
     * parent's combined alpha, e.g. 0.8 under a parent at 0.5 gives 0.4.
     */
    @Override
    public float getAlpha() {
        if(proxy != null) {
            return proxy.getAlpha();
        }

        float parentAlpha, currentAlpha;

        if (parent != null) {
            // Parent alpha is fetched recursively on every call, so the cache below only skips the
            // final multiply and update.
            parentAlpha = parent.getAlpha();
            currentAlpha = super.getAlpha();
        } else {
            return super.getAlpha();
        }

        // Exact float comparison: any change to either input recomputes and refills the cache; the
        // initial zeros match only when both inputs are 0, whose product 0 is also correct.
        if (parentAlpha == alphaCache[0] && currentAlpha == alphaCache[1]) {
            return alphaCache[2];
        } else {
            float alpha = currentAlpha * parentAlpha;
            alphaCache[0] = parentAlpha;
            alphaCache[1] = currentAlpha;
            alphaCache[2] = alpha;
            return alpha;
        }

    }

    /**
     * Walks up the parent chain; a subclass at the root overrides this to supply the context, else
     * the root yields null.
     */
    public BravebexContext getBravebexContext() {
        return parent != null ? parent.getBravebexContext() : null;
    }

    /**
     * Animation requests are forwarded upward unchanged; without an overriding root the request is
     * dropped and null returned.
     */
    public Animation startAnimation(Animation animation, Entity entity, String name, Interpolator interpolator) {
        return parent != null ? parent.startAnimation(animation, entity, name, interpolator) : null;
    }

    /**
     * Name lookup follows the same upward chain and returns null when no ancestor answers.
     */
    public Animator.AnimationItem getAnimation(String name) {
        return parent != null ? parent.getAnimation(name) : null;
    }

    /**
     * Replacing the parent changes what the next getAlpha and getMatrix combine with; the alpha
     * cache is checked against the new parent's alpha on the next call.
     */
    public void setParentProvider(ParentProvider parentProvider) {
        this.parent = parentProvider;
    }

    /**
     * Passing null restores normal behaviour; values written while the proxy was set stay lost.
     */
    public void setProxy(Entity entity) {
        this.proxy = entity;
    }

    /**
     * Proxy matrix wins outright; with a parent the result is parent times own matrix, so a vertex
     * is transformed by this entity's matrix first and then by each ancestor's in turn.
     */
    @Override
    public float[] getMatrix() {
        if(proxy != null) {
            return proxy.getMatrix();
        }

        if(parent != null) {
            Matrix.multiplyMM(matrix, 0, parent.getMatrix(), 0, super.getMatrix(), 0);

            return matrix;
        }

        // At the root the inherited matrix is returned directly, not copied into matrix.
        return super.getMatrix();
    }
}
