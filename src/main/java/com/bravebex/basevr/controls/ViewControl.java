/*
 * Renders an inflated Android View as a bitmap texture on a mesh rectangle and hit-tests a ray
 * against that mesh. setLayoutId marks the layout for inflation, and the next onDraw inflates it
 * and calls the inflate listener. onDraw then starts a background thread that measures the view,
 * captures it through the drawing cache, resizes the control from the bitmap and uploads the
 * bitmap to the shared texture. updateSize rebuilds the mesh from the new size. getCursorPosition
 * transforms the mesh corners into eye space and intersects the ray quad by quad.
 */
package com.bravebex.basevr.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravebex.basevr.components.Ray;
import com.bravebex.basevr.components.SharedTexture;
import com.bravebex.basevr.framework.BravebexContext;
import com.bravebex.basevr.framework.GeometryHelpers;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.framework.engine.Mesh;
import com.bravebex.basevr.framework.engine.MeshBuilder;
import com.bravebex.basevr.utils.FdLog;
import com.google.vr.sdk.base.sensors.internal.Vector3d;

import java.util.Locale;

public class ViewControl extends MeshControl {
    public static final String TAG = "ViewControl";

    public SharedTexture texture;
    public Mesh mesh;
    public MeshBuilder meshBuilder;
    /**
     * Set when the layout must be inflated or the view rendered again. onDraw clears it only once
     * a view exists and a background render has started. updateTexture sets it again when capture
     * returns a null bitmap, so the next frame retries.
     */
    public boolean inflatePending;

    public View view;
    public int layoutId;

    public boolean clickable;
    public int sides;
    public double angle;

    /**
     * These sizes are in world units, and multiplying by pixelScale gives the pixel size the view
     * is measured at. A value of 0 leaves that axis unspecified. With the defaults the width is
     * measured at exactly 10 * 32 = 320 px, and the height is measured freely and then clipped to
     * maxHeight * pixelScale = 640 px.
     */
    public float fixedWidth;
    public float fixedHeight;
    public float maxHeight;
    public float pixelScale;

    public OnViewInflateListener inflateListener;
    public OnRenderListener renderListener;

    /**
     * Scratch storage reused by getCursorPosition on every call, so hit testing allocates nothing
     * per frame.
     */
    public Vector3d vertex1 = new Vector3d();
    public Vector3d vertex2 = new Vector3d();
    public Vector3d vertex3 = new Vector3d();

    /**
     * The fourth component of 1 makes these homogeneous positions, so Matrix.multiplyMV applies
     * translation.
     */
    public float[] localVertex1 = new float[]{0, 0, 0, 1f};
    public float[] localVertex2 = new float[]{0, 0, 0, 1f};
    public float[] localVertex3 = new float[]{0, 0, 0, 1f};

    public final BravebexContext bravebexContext;

    public ViewControl(BravebexContext bravebexContext) {
        texture = new SharedTexture();
        mesh = new Mesh();
        meshBuilder = new MeshBuilder(mesh);
        inflatePending = false;

        view = null;
        layoutId = -1;

        clickable = false;
        sides = 2;
        angle = Math.PI;

        fixedWidth = 10f;
        fixedHeight = 0.0f;
        maxHeight = 20f;
        pixelScale = 32f;

        inflateListener = null;
        renderListener = null;

        this.bravebexContext = bravebexContext;
    }

    @Override
    public void init() {
        super.init();

        meshBuilder.set(true, false);

        // The same SharedTexture stays attached to the mesh, so a bitmap set later by
        // updateTexture appears without attaching it again.
        mesh.setSharedTexture(texture);
        setMesh(mesh);
    }

    @Override
    public void dismiss() {
        if (texture != null) {
            // The field is left null afterwards.
            texture.deleteTexture();
            texture = null;
        }
        mesh.setSharedTexture(null);
        super.dismiss();
    }

    @Override
    public void updateSize() {
        super.updateSize();
        final float width = getWidth();
        final float height = getHeight();
        // A zero width or height, as before the first bitmap has been rendered, keeps the previous
        // mesh instead of building a degenerate rectangle.
        if (width != 0 && height != 0) {
            meshBuilder.setSize(width, height, getDepth());
            meshBuilder.setPivotZ(0.5f);
            meshBuilder.setAngle(angle);
            meshBuilder.setSides(sides);
            meshBuilder.buildRectangle();
        }
    }


    @Override
    public Vector3d getCursorPosition(final float[] eyeMatrix, Ray ray) {
        // z = -1 marks a miss. It stays that way when there are no vertices, or when the size
        // changed since the last build and the vertices no longer match it.
        cursor.set(0, 0, -1);
        final float[] vertices = mesh.getVertices();
        if (vertices != null && !isSizeChanged()) {
            // Each group of six floats holds two xyz points of one strip column. A strip with n
            // columns has n - 1 quads, and they are tested in order until the first hit.
            final int vectors = vertices.length / 6;
            Matrix.multiplyMM(modelView, 0, eyeMatrix, 0, getMatrix(), 0);

            for (int i = 0, l = vectors - 1; i < l; i++) {
                localVertex1[0] = vertices[i * 6];
                localVertex1[1] = vertices[i * 6 + 1];
                localVertex1[2] = vertices[i * 6 + 2];

                localVertex2[0] = vertices[(i + 1) * 6];
                localVertex2[1] = vertices[(i + 1) * 6 + 1];
                localVertex2[2] = vertices[(i + 1) * 6 + 2];

                // The second point of column i completes the three corners passed to
                // intersectRayWithSquare, together with the first points of columns i and i + 1.
                localVertex3[0] = vertices[i * 6 + 3];
                localVertex3[1] = vertices[i * 6 + 4];
                localVertex3[2] = vertices[i * 6 + 5];

                // Corners are moved into eye space with modelView = eyeMatrix * model, so they
                // share a frame with the ray.
                Matrix.multiplyMV(objS1Vec, 0, modelView, 0, localVertex1, 0);
                Matrix.multiplyMV(objS2Vec, 0, modelView, 0, localVertex2, 0);
                Matrix.multiplyMV(objS3Vec, 0, modelView, 0, localVertex3, 0);

                vertex1.set(objS1Vec[0], objS1Vec[1], objS1Vec[2]);
                vertex2.set(objS2Vec[0], objS2Vec[1], objS2Vec[2]);
                vertex3.set(objS3Vec[0], objS3Vec[1], objS3Vec[2]);

                GeometryHelpers.intersectRayWithSquare(cursor, ray, vertex1, vertex2, vertex3);

                if (cursor.z != -1) {
                    // map the hit on this segment onto the whole strip
                    cursor.x = cursor.x / l + (double) i / l;
                    break;
                }
            }
        }
        return cursor;
    }

    @Override
    public void onDraw(GlEngine glEngine, float[] eyeMatrix, float[] perspective, float[] viewMatrix, int eye) {
        super.onDraw(glEngine, eyeMatrix, perspective, viewMatrix, eye);
        // Inflation happens here on the drawing thread, and only capture and upload move to a
        // background thread.
        if (inflatePending) {
            if (layoutId > 0) {
                // An existing view is reused, so a retried render does not inflate again.
                // setLayoutId clears the view to force a new inflate.
                if (view == null) {
                    final Context context = bravebexContext.getResourcesManager().getContext();
                    view = LayoutInflater.from(context).inflate(layoutId, null);
                    // The listener runs before the first render, so anything it fills in appears
                    // in the first bitmap.
                    if (view != null && inflateListener != null) {
                        inflateListener.OnViewInflated(view);
                    }
                }
            }

            // With no valid layoutId and no view, the flag stays set and this is checked again
            // every frame.
            if (view != null) {
                // Clearing the flag before starting the thread stops later frames from starting a
                // second render for the same request.
                inflatePending = false;
                new Thread(this::renderInBackground).start();
            }
        }
    }

    private void renderInBackground() {
        updateTexture();
    }

    public final void updateTexture() {
        // Exceptions thrown anywhere below are dropped without requesting a retry, unlike a null
        // bitmap.
        try {
            if (view != null) {
                final Bitmap bitmap = getViewBitmap2(view);
                if (bitmap != null) {
                    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        // The world size is the bitmap size divided by pixelScale. For example,
                        // 320 x 96 px at 32 px per unit gives 10 x 3.
                        setSize(bitmap.getWidth() / pixelScale, bitmap.getHeight() / pixelScale);
                    }

                    if (FdLog.isAvailable()) {
                        FdLog.d(TAG, String.format(Locale.ENGLISH, "bitmap width: %d, height: %d width: %s height: %s", bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight()));
                    }
                    texture.setBitmap(bitmap);
                    if (renderListener != null) {
                        renderListener.OnViewRendered(this);
                    }
                } else {
                    // A failed capture asks the next onDraw to retry, and that retry reuses the
                    // already inflated view.
                    inflatePending = true;
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Measures and lays out the view off-screen from fixedWidth, fixedHeight and pixelScale, then
     * draws it through the drawing cache. Returns the resulting bitmap, or null when the cache
     * cannot be built or any step throws.
     */
    public final Bitmap getViewBitmap2(View view) {
        int specWidth = -1;
        int specHeight = -1;
        Bitmap cacheBitmap = null;
        try {

            // Both axes default to unconstrained, which is used when neither fixed size is
            // positive.
            specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // When both sizes are positive, the view is measured at exactly fixedWidth *
            // pixelScale by fixedHeight * pixelScale pixels. Otherwise only the positive axis is
            // forced, so fixedWidth 9 alone gives an exact width of 288 px.
            if (fixedHeight > 0 && fixedWidth > 0) {
                specWidth = View.MeasureSpec.makeMeasureSpec((int) (fixedWidth * pixelScale), View.MeasureSpec.EXACTLY);
                specHeight = View.MeasureSpec.makeMeasureSpec((int) (fixedHeight * pixelScale), View.MeasureSpec.EXACTLY);
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (fixedWidth * pixelScale), (int) (fixedHeight * pixelScale)));
            } else if (fixedHeight > 0) {
                specHeight = View.MeasureSpec.makeMeasureSpec((int) (fixedHeight * pixelScale), View.MeasureSpec.EXACTLY);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fixedHeight * pixelScale)));
            } else if (fixedWidth > 0) {
                specWidth = View.MeasureSpec.makeMeasureSpec((int) (fixedWidth * pixelScale), View.MeasureSpec.EXACTLY);
                view.setMinimumWidth((int) (fixedWidth * pixelScale));
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (fixedWidth * pixelScale), ViewGroup.LayoutParams.MATCH_PARENT));
            }

            view.measure(specWidth, specHeight);

            // The height is clipped to maxHeight * pixelScale, so taller content is cut off
            // instead of producing a larger bitmap. The width is used as measured.
            view.layout(0, 0, view.getMeasuredWidth(), Math.min((int) (maxHeight * pixelScale), view.getMeasuredHeight()));

            view.clearFocus();
            view.setClickable(clickable);
            // The pressed state follows clickable, so a clickable view is captured with its
            // pressed look.
            view.setPressed(clickable);

            // The caching flag and background colour are saved here and restored in the finally
            // block, so the capture leaves these view settings as they were.
            final boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);

            // Reset the drawing cache background color to fully transparent
            // for the duration of this operation
            final int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);

            // A cache built with a non-transparent background is discarded, so the new cache is
            // drawn with the transparent colour.
            if (color != 0) {
                view.destroyDrawingCache();
            }

            try {
                view.buildDrawingCache();
                final Bitmap drawingCache = view.getDrawingCache();
                // A null or recycled cache is logged and reported as null, and the finally block
                // still restores the view.
                if (drawingCache == null || drawingCache.isRecycled()) {
                    FdLog.d(TAG, "mwidth: " + view.getMeasuredWidth()
                            + "  mheight: " + view.getMeasuredHeight()
                            + " mFixedWidth: " + fixedWidth
                            + "  mFixedHeight: " + fixedHeight
                            + " specWidth: " + specWidth
                            + "  specHeight: " + specHeight
                            + " px: " + pixelScale
                            + "  cacheBitmap: " + drawingCache);
                    FdLog.e(TAG, "failed getViewBitmap(" + view + ")");
                    return null;
                }

                // The bitmap is taken from the cache before the finally block destroys it.
                cacheBitmap = Bitmap.createBitmap(drawingCache);
            } catch (Exception ignored) {
                return null;
            } finally {
                // Restore the view
                view.destroyDrawingCache();
                view.setWillNotCacheDrawing(willNotCache);
                view.setDrawingCacheBackgroundColor(color);
            }
        } catch (Exception e) {
            final String error = e.toString();
            final String details = "mLayoutId: " + layoutId
                    + " mFixedWidth: " + fixedWidth
                    + "  mFixedHeight: " + fixedHeight
                    + " specWidth: " + specWidth
                    + "  specHeight: " + specHeight
                    + " px: " + pixelScale;
            FdLog.e(TAG, error + "\n\n" + details);
        }
        // This is null unless the inner capture succeeded.
        return cacheBitmap;
    }

    /**
     * Values are in world units and take effect at the next capture. A non-positive value leaves
     * that axis to the view's own measurement.
     */
    public void setFixedSize(final float width, final float height) {
        this.fixedWidth = width;
        this.fixedHeight = height;
    }

    public void setLayoutId(final int layoutId) {
        // Setting the same id again does nothing. A new id drops the current view, so the next
        // onDraw inflates the new layout.
        if (this.layoutId != layoutId) {
            this.layoutId = layoutId;
            view = null;
            inflatePending = true;
        }
    }

    public View findViewById(final int id) {
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public boolean isLookingAtObject(float[] eyeMatrix, Ray ray) {
        if (!isVisible() || eyeMatrix == null) {
            cursor.set(0, 0, -1);
            return false;
        }
        // getCursorPosition leaves z at -1 on a miss, so any z of 0 or more counts as a hit.
        getCursorPosition(eyeMatrix, ray);
        return cursor.z >= 0;
    }

    public void setOnInflateListener(final OnViewInflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    public interface OnViewInflateListener {
        void OnViewInflated(View view);
    }

    public interface OnRenderListener {
        void OnViewRendered(ViewControl view);
    }
}
