package com.bravebex.basevr.framework;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.bravebex.basevr.components.Ray;
import com.bravebex.basevr.controls.Control;
import com.bravebex.basevr.controls.RingControl;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.google.vr.sdk.base.sensors.internal.Vector3d;

/**
 * The gaze and touch reticle: a small ring fixed in front of the eyes, at distance getZ(), through
 * which every click reaches a scene. SceneManager finds the control under computeRay() and hands
 * it to setHoveredControl(); a press (setPressed) becomes TouchManager actions with source 1
 * (CLICK), action 1 (DOWN) and 3 (UP) on the hovered control, and TouchManager then clicks it.
 * With autoclick on, resting on a clickable control for AUTOCLICK_TIME fills the ring and clicks
 * it once.
 */
public class Cursor extends RingControl {
    public static final long AUTOCLICK_TIME = 1500; // ms
    public static final float SIZE = 0.4f;
    public static final float HOVER_SCALE = 1.5f;
    public static final int SOURCE_CLICK = 1;
    public static final int ACTION_DOWN = 1;
    public static final int ACTION_UP = 3;

    public final TouchManager touchManager;
    public IRayProvider rayProvider = null;

    public final Ray ray = new Ray();
    /**
     * The view given to the last computeRay, used to find the control under a touch at the moment
     * of a press.
     */
    public final float[] lastEyeView = new float[16];
    public boolean hasEyeView = false;
    public final float[] eyeModelView = new float[16];
    public float eyeOffset = 0f;

    public Control hoveredControl = null;
    public boolean autoclickEnabled = false;
    public boolean autoclick = false;
    public boolean autoclickDone = false;
    public long autoclickElapsed = 0;
    public boolean pressed = false;
    public boolean enabled = false;
    public boolean resyncRequested = false;

    public Cursor(BravebexContext bravebexContext, TouchManager touchManager) {
        this.touchManager = touchManager;
    }

    @Override
    public void init() {
        super.init();
        setSize(SIZE, SIZE);
        setPivot(0.5f, 0.5f);
        setRingWidth(SIZE * 0.2f);
        setColor(1f, 1f, 1f, 1f);
        setProgress(1f);
        enabled = true;
    }

    @Override
    public void dismiss() {
        enabled = false;
        reset();
        super.dismiss();
    }

    /**
     * Forgets the hovered control, the press and the autoclick progress.
     */
    public void reset() {
        hoveredControl = null;
        pressed = false;
        autoclick = false;
        autoclickDone = false;
        autoclickElapsed = 0;
        setScale(1f);
    }

    /**
     * After a recenter the autoclick timer starts again from zero.
     */
    public void requestResync() {
        resyncRequested = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Half the interpupillary distance: the cursor is shifted by it for the left (1) and right (2)
     * eye so that it is seen at its distance rather than at infinity.
     */
    public void setEyeOffset(float eyeOffset) {
        this.eyeOffset = eyeOffset;
    }

    public void setRayProvider(IRayProvider rayProvider) {
        this.rayProvider = rayProvider;
    }

    /**
     * The cursor needs nothing of the controller: SceneManager turns autoclick off while one is connected.
     */
    public void setControllerEventsManager(ControllerEventsManager controllerEventsManager) {
    }

    /**
     * The ray in eye space: the provider's (a touch) when it has one, otherwise the gaze straight
     * ahead, from the eye at the origin towards -z.
     */
    public Ray computeRay(float[] eyeView) {
        System.arraycopy(eyeView, 0, lastEyeView, 0, 16);
        hasEyeView = true;
        if (rayProvider != null && rayProvider.isRayAvailable()) {
            rayProvider.getRay(ray);
        } else {
            ray.set(0, 0, -1, 0, 0, 0);
        }
        return ray;
    }

    /**
     * A new control restarts the autoclick timer; a clickable one enlarges the ring.
     */
    public void setHoveredControl(Control control, boolean autoclick) {
        autoclickEnabled = autoclick;
        if (control != hoveredControl) {
            hoveredControl = control;
            autoclickElapsed = 0;
            autoclickDone = false;
            setTargetScale(control != null && control.isClickable() ? HOVER_SCALE : 1f);
        }
        this.autoclick = autoclick && control != null && control.isAutoClickAvailable();
    }

    /**
     * true sends DOWN (repeated while held, which TouchManager turns into MOVE), false sends UP
     * after a press. A touch ray is looked up again at the moment of the press, so a short tap
     * hits the control under the finger even between two focus searches.
     */
    public void setPressed(boolean pressed) {
        if (pressed) {
            if (!this.pressed) {
                refreshHoverFromRay();
            }
            this.pressed = true;
            sendTouch(ACTION_DOWN);
        } else if (this.pressed) {
            this.pressed = false;
            sendTouch(ACTION_UP);
        }
    }

    public final void refreshHoverFromRay() {
        if (rayProvider == null || !rayProvider.isRayAvailable() || !hasEyeView) {
            return;
        }
        final Scene scene = touchManager.sceneManager.getActiveScene();
        if (scene != null) {
            setHoveredControl(scene.getFocusedItem(computeRay(lastEyeView)), autoclickEnabled);
        }
    }

    public final void sendTouch(int action) {
        final Control control = hoveredControl;
        float u = 0f;
        float v = 0f;
        if (control != null) {
            final Vector3d hit = control.getCursor();
            u = (float) hit.x;
            v = (float) hit.y;
        }
        touchManager.touchAction(SOURCE_CLICK, action, u, v, 0f, System.currentTimeMillis(), control);
    }

    @Override
    public void onUpdate(long timeDelta) {
        super.onUpdate(timeDelta);
        if (resyncRequested) {
            resyncRequested = false;
            autoclickElapsed = 0;
            autoclickDone = false;
        }
        if (autoclick && !autoclickDone && !pressed) {
            autoclickElapsed += timeDelta;
            if (autoclickElapsed >= AUTOCLICK_TIME) {
                autoclickDone = true;
                sendTouch(ACTION_DOWN);
                sendTouch(ACTION_UP);
            }
        }
        setProgress(autoclick && !autoclickDone ? Math.min(1f, autoclickElapsed / (float) AUTOCLICK_TIME) : 1f);
    }

    /**
     * Drawn in eye space, so it stays in front of the eyes whatever the view.
     */
    @Override
    public void onDraw(GlEngine glEngine, float[] view, float[] headView, float[] projection, int eye) {
        if (!enabled || !isVisible()) {
            return;
        }
        if (isSizeChanged()) {
            setSizeChanged(false);
            updateSize();
        }
        if (mesh.isTextureWaiting()) {
            return;
        }
        mesh.update();

        final float shift = eye == 1 ? eyeOffset : (eye == 2 ? -eyeOffset : 0f);
        final float scale = getScale();
        Matrix.setIdentityM(eyeModelView, 0);
        Matrix.translateM(eyeModelView, 0, shift, 0f, -getZ());
        Matrix.scaleM(eyeModelView, 0, scale, scale, scale);
        Matrix.translateM(eyeModelView, 0, -getWidth() * getPivotX(), -getHeight() * getPivotY(), 0f);
        Matrix.multiplyMM(modelViewProjection, 0, projection, 0, eyeModelView, 0);

        mesh.setAlpha(getAlpha());
        final boolean culling = GLES20.glIsEnabled(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        final int countWithColor = Math.min(indicesCount, count);
        if (countWithColor > 0) {
            drawSegment(glEngine, tintColor, 0, countWithColor);
        }
        if (countWithColor < indicesCount && backgroundColor[3] > 0) {
            drawSegment(glEngine, backgroundColor, countWithColor, indicesCount - countWithColor);
        }
        if (culling) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }
}
