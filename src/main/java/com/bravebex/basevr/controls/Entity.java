/*
 * Holds an object's local transform and turns it into a 4x4 model matrix on demand. The transform
 * is position, a pivot given as a fraction of the size, uniform scale, size, and pre and post
 * Euler rotations in degrees; the object also carries alpha and optional string tags. Each setter
 * that feeds the matrix raises changed only when the value really differs, and getMatrix rebuilds
 * the cached array only while that flag is set. The string-keyed accessors send each property name
 * through those same setters, so the flag rules still hold.
 */
package com.bravebex.basevr.controls;

import android.opengl.Matrix;

import java.util.HashSet;

public class Entity {

    /**
     * Starts true so the first getMatrix call builds the matrix even though the constructor
     * already loaded identity. Writing the public fields directly skips this flag; use the setters
     * or setChanged(true) afterwards.
     */
    public boolean changed = true;
    /**
     * Raised by the width, height and depth setters but never cleared here; whoever reacts to a
     * size change resets it with setSizeChanged(false).
     */
    public boolean sizeChanged = true;
    /**
     * Column-major array in the android.opengl.Matrix layout; getMatrix returns this same
     * instance, so anyone holding it sees every later rebuild.
     */
    public float[] matrix = new float[16];

    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;

    public float alpha = 1;
    /**
     * Pivot components are fractions of the matching size, not distances: getMatrix shifts by
     * -width*pivotX, so width 2 with pivotX 0.5 puts the box's centre at the position.
     */
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    public float pivotZ = 0.0f;
    public float scale = 1f;
    public float width = 0;
    public float height = 0;
    public float depth = 0;

    /**
     * Post rotations turn the object about its own pivot, while pre rotations turn it, position
     * included, about the origin of the space it sits in.
     */
    public float postRotateX = 0.0f;
    public float postRotateY = 0.0f;
    public float postRotateZ = 0.0f;
    public float preRotateX = 0.0f;
    public float preRotateY = 0.0f;
    public float preRotateZ = 0.0f;

    /**
     * Created by the first addTag; null stands for no tags, and removeTag and containsTag treat it
     * as an empty set.
     */
    public HashSet<String> tags = null;

    public Entity() {
        Matrix.setIdentityM(matrix, 0);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        // Exact float comparison: an equal value leaves changed alone, but NaN never equals itself
        // and so always marks the entity changed.
        if (this.x != x) {
            this.x = x;
            changed = true;
        }
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        if (this.y != y) {
            this.y = y;
            changed = true;
        }
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        if (this.z != z) {
            this.z = z;
            changed = true;
        }
    }

    public void setPosition(float x, float y, float z) {
        setX(x);
        setY(y);
        setZ(z);
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        if (this.pivotX != pivotX) {
            this.pivotX = pivotX;
            changed = true;
        }
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        if (this.pivotY != pivotY) {
            this.pivotY = pivotY;
            changed = true;
        }
    }

    public float getPivotZ() {
        return pivotZ;
    }

    public void setPivotZ(float pivotZ) {
        if (this.pivotZ != pivotZ) {
            this.pivotZ = pivotZ;
            changed = true;
        }
    }

    public void setPivot(float pivotX, float pivotY) {
        setPivotX(pivotX);
        setPivotY(pivotY);
    }

    public void setPivot(float pivotX, float pivotY, float pivotZ) {
        setPivotX(pivotX);
        setPivotY(pivotY);
        setPivotZ(pivotZ);
    }

    /**
     * Edge of the scaled box along y, with the pivot pivotY of the way down: y=10, height=4,
     * scale=2, pivotY=0.25 gives 10 - 8*0.25 = 8. Rotations are ignored by all four edge getters.
     */
    public float getTop() {
        return y - height * scale * pivotY;
    }

    /**
     * Same frame as getTop plus the scaled height: with the numbers above, 10 - 2 + 8 = 16.
     */
    public float getBottom() {
        final float h = height * scale;
        return y - pivotY * h + h;
    }

    /**
     * Horizontal counterpart of getTop: x=0, width=3, scale=1, pivotX=0.5 gives -1.5, and getRight
     * then gives 1.5.
     */
    public float getLeft() {
        return x - width * scale * pivotX;
    }

    public float getRight() {
        final float w = width * scale;
        return x - pivotX * w + w;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Alpha is not part of the matrix, so it does not raise changed.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void addTag(String tag) {
        if (tags == null) {
            tags = new HashSet<>();
        }
        tags.add(tag);
    }

    public void removeTag(String tag) {
        if (tags != null) {
            tags.remove(tag);
        }
    }

    public boolean containsTag(String tag) {
        return tags != null && tags.contains(tag);
    }

    public boolean setIntValue(String name, int value) {
        return setFloatValue(name, value);
    }

    /**
     * Routes a property name to its setter so the dirty flags stay consistent. It returns false
     * only for an unknown name, and then leaves the entity untouched. Rotation names reach the
     * float overloads, so values are degrees. A null name makes the string switch throw
     * NullPointerException.
     */
    public boolean setFloatValue(String name, float value) {
        boolean result = true;
        switch(name) {
            case "x":
                setX(value);
                break;
            case "y":
                setY(value);
                break;
            case "z":
                setZ(value);
                break;
            case "alpha":
                setAlpha(value);
                break;
            case "pivotX":
                setPivotX(value);
                break;
            case "pivotY":
                setPivotY(value);
                break;
            case "pivotZ":
                setPivotZ(value);
                break;
            case "scale":
                setScale(value);
                break;
            case "width":
                setWidth(value);
                break;
            case "height":
                setHeight(value);
                break;
            case "depth":
                setDepth(value);
                break;
            case "postRotateX":
                setPostRotateX(value);
                break;
            case "postRotateY":
                setPostRotateY(value);
                break;
            case "postRotateZ":
                setPostRotateZ(value);
                break;
            case "preRotateX":
                setPreRotateX(value);
                break;
            case "preRotateY":
                setPreRotateY(value);
                break;
            case "preRotateZ":
                setPreRotateZ(value);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Narrowed to float first; rotation values are still read as degrees here, not as radians like
     * the double rotation setters.
     */
    public boolean setDoubleValue(String name, double value) {
        return setFloatValue(name, (float)value);
    }

    /**
     * Parses with Float.valueOf, so "1.5" or "1e3" work. Any exception, from a malformed number or
     * a null value or name, turns into false instead of propagating.
     */
    public boolean setStringValue(String name, String value) {
        boolean result;

        try {
            result = setFloatValue(name, Float.valueOf(value));
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Uses String.valueOf(float), so width 2 reads back as "2.0" and an unknown name as "0.0".
     */
    public String getStringValue(String name) {
        return String.valueOf(getFloatValue(name));
    }

    /**
     * The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
     */
    public int getIntValue(String name) {
        return (int)getFloatValue(name);
    }

    /**
     * Unknown names fall through and return 0, which cannot be told apart from a property that
     * really is 0; setFloatValue's boolean is the way to test a name.
     */
    public float getFloatValue(String name) {
        float result = 0f;
        switch(name) {
            case "x":
                result = getX();
                break;
            case "y":
                result = getY();
                break;
            case "z":
                result = getZ();
                break;
            case "alpha":
                result = getAlpha();
                break;
            case "pivotX":
                result = getPivotX();
                break;
            case "pivotY":
                result = getPivotY();
                break;
            case "pivotZ":
                result = getPivotZ();
                break;
            case "scale":
                result = getScale();
                break;
            case "width":
                result = getWidth();
                break;
            case "height":
                result = getHeight();
                break;
            case "depth":
                result = getDepth();
                break;
            case "postRotateX":
                result = getPostRotateX();
                break;
            case "postRotateY":
                result = getPostRotateY();
                break;
            case "postRotateZ":
                result = getPostRotateZ();
                break;
            case "preRotateX":
                result = getPreRotateX();
                break;
            case "preRotateY":
                result = getPreRotateY();
                break;
            case "preRotateZ":
                result = getPreRotateZ();
                break;
        }

        return result;
    }

    public double getDoubleValue(String name) {
        return getFloatValue(name);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            changed = true;
        }
    }

    public float getWidth() {
        return width;
    }

    /**
     * Size feeds the pivot offset in getMatrix, so it raises changed as well as sizeChanged.
     */
    public void setWidth(float width) {
        if (this.width != width) {
            this.width = width;
            changed = true;
            sizeChanged = true;
        }
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        if (this.height != height) {
            this.height = height;
            changed = true;
            sizeChanged = true;
        }
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        if (this.depth != depth) {
            this.depth = depth;
            changed = true;
            sizeChanged = true;
        }
    }

    public void setSize(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    public void setSize(float width, float height, float depth) {
        setWidth(width);
        setHeight(height);
        setDepth(depth);
    }

    public boolean isSizeChanged() {
        return sizeChanged;
    }

    public void setSizeChanged(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }

    public float getPostRotateX() {
        return postRotateX;
    }

    public void setPostRotateX(float postRotateX) {
        if (this.postRotateX != postRotateX) {
            this.postRotateX = postRotateX;
            changed = true;
        }
    }

    /**
     * Radian overload: Math.PI / 2 becomes 90 degrees. Java picks it only for double arguments;
     * float or int arguments resolve to the degree setter.
     */
    public void setPostRotateX(double radianX) {
        setPostRotateX((float)Math.toDegrees(radianX));
    }

    public float getPostRotateY() {
        return postRotateY;
    }

    public void setPostRotateY(float postRotateY) {
        if (this.postRotateY != postRotateY) {
            this.postRotateY = postRotateY;
            changed = true;
        }
    }

    public void setPostRotateY(double radianY) {
        setPostRotateY((float)Math.toDegrees(radianY));
    }

    public float getPostRotateZ() {
        return postRotateZ;
    }

    public void setPostRotateZ(float postRotateZ) {
        if (this.postRotateZ != postRotateZ) {
            this.postRotateZ = postRotateZ;
            changed = true;
        }
    }

    public void setPostRotateZ(double radianZ) {
        setPostRotateZ((float)Math.toDegrees(radianZ));
    }

    public float getPreRotateX() {
        return preRotateX;
    }

    public void setPreRotateX(float preRotateX) {
        if (this.preRotateX != preRotateX) {
            this.preRotateX = preRotateX;
            changed = true;
        }
    }

    public void setPreRotateX(double radianX) {
        setPreRotateX((float)Math.toDegrees(radianX));
    }

    public float getPreRotateY() {
        return preRotateY;
    }

    public void setPreRotateY(float preRotateY) {
        if (this.preRotateY != preRotateY) {
            this.preRotateY = preRotateY;
            changed = true;
        }
    }

    public void setPreRotateY(double radianY) {
        setPreRotateY((float)Math.toDegrees(radianY));
    }

    public float getPreRotateZ() {
        return preRotateZ;
    }

    public void setPreRotateZ(float preRotateZ) {
        if (this.preRotateZ != preRotateZ) {
            this.preRotateZ = preRotateZ;
            changed = true;
        }
    }

    public void setPreRotateZ(double radianZ) {
        setPreRotateZ((float)Math.toDegrees(radianZ));
    }

    public void setPostRotation(double radianX, double radianY) {
        setPostRotateX(radianX);
        setPostRotateY(radianY);
    }

    public void setPostRotation(float rotationX, float rotationY) {
        setPostRotateX(rotationX);
        setPostRotateY(rotationY);
    }

    public void setPreRotation(double radianX, double radianY) {
        setPreRotateX(radianX);
        setPreRotateY(radianY);
    }

    public void setPreRotation(float rotationX, float rotationY) {
        setPreRotateX(rotationX);
        setPreRotateY(rotationY);
    }

    public void setPostRotation(double radianX, double radianY, double radianZ) {
        setPostRotateX(radianX);
        setPostRotateY(radianY);
        setPostRotateZ(radianZ);
    }

    public void setPostRotation(float rotationX, float rotationY, float rotationZ) {
        setPostRotateX(rotationX);
        setPostRotateY(rotationY);
        setPostRotateZ(rotationZ);
    }

    public void setPreRotation(double radianX, double radianY, double radianZ) {
        setPreRotateX(radianX);
        setPreRotateY(radianY);
        setPreRotateZ(radianZ);
    }

    public void setPreRotation(float rotationX, float rotationY, float rotationZ) {
        setPreRotateX(rotationX);
        setPreRotateY(rotationY);
        setPreRotateZ(rotationZ);
    }

    /**
     * Rebuilds only while changed is set, clearing the flag first. Each Matrix call multiplies on
     * the right, so the result is Rpre * T(x,y,z) * Rpost * S * T(-pivot). On a vertex the last
     * factor acts first: the vertex is shifted so the pivot sits at the origin, then scaled, then
     * post-rotated about the pivot, then moved to the position, and finally pre-rotated about the
     * parent origin.
     */
    public float[] getMatrix() {
        if (isChanged()) {
            setChanged(false);

            Matrix.setIdentityM(matrix, 0);

            // Pre rotations compose in Y, X, Z order; zero angles are skipped because they would
            // only multiply by identity.
            float rotation = getPreRotateY();
            if (rotation != 0) {
                Matrix.rotateM(matrix, 0, rotation, 0, 1, 0);
            }

            rotation = getPreRotateX();
            if (rotation != 0) {
                Matrix.rotateM(matrix, 0, rotation, 1, 0, 0);
            }

            rotation = getPreRotateZ();
            if (rotation != 0) {
                Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
            }

            Matrix.translateM(matrix, 0, getX(), getY(), getZ());
            // Same Y, X, Z call order; since each call multiplies on the right, a vertex is turned
            // about Z first, then X, then Y.
            rotation = getPostRotateY();
            if (rotation != 0) {
                Matrix.rotateM(matrix, 0, rotation, 0, 1, 0);
            }
            rotation = getPostRotateX();
            if (rotation != 0) {
                Matrix.rotateM(matrix, 0, rotation, 1, 0, 0);
            }
            rotation = getPostRotateZ();
            if (rotation != 0) {
                Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
            }

            // A scale of exactly 0 skips this step, leaving the matrix unscaled rather than
            // collapsed.
            float scale = getScale();
            if (scale != 0) {
                Matrix.scaleM(matrix, 0, scale, scale, scale);
            }

            // Offset in unscaled units, applied before the scale: width 4 with pivotX 0.5 shifts
            // by -2.
            Matrix.translateM(matrix, 0, - getWidth() * getPivotX(), - getHeight() * getPivotY(), - getDepth() * getPivotZ());
        }

        return matrix;
    }

    public void setChanged(boolean state) {
        changed = state;
    }

    public boolean isChanged() {
        return changed;
    }
}
