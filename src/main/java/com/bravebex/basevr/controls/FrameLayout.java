/*
 * Container control whose children live in a ControlsGroup, drawn and updated after the layout
 * itself. Gaze focus and clicks are routed to whichever child is hit. Nested FrameLayouts are also
 * kept in layouts so onStart and onStop reach the whole tree. isLookingAtObject records the
 * topmost hit child's focus target in focusTarget, and getFocus, click, isClickable and
 * isAutoClickAvailable read it, so they reflect the latest hit test.
 */
package com.bravebex.basevr.controls;

import com.bravebex.basevr.components.Ray;
import com.bravebex.basevr.framework.BravebexContext;
import com.bravebex.basevr.framework.ParentProvider;
import com.bravebex.basevr.framework.SceneManager;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.utils.FreezableArrayList;

public class FrameLayout extends Control {
    public ControlsGroup controlsGroup;
    /**
     * Reset at the start of every isLookingAtObject call; null means no child is hit and the
     * layout answers for itself.
     */
    public Control focusTarget = null;
    public final FreezableArrayList<FrameLayout> layouts = new FreezableArrayList<>();
    public boolean started = false;
    public boolean clickableBackground = false;

    public FrameLayout(final BravebexContext bravebexContext) {
        controlsGroup = new ControlsGroup(bravebexContext);
        controlsGroup.setProxy(this);
        controlsGroup.setProvider(new ParentProvider() {});
        setClickable(true);
        setFocusable(true);
    }

    public SceneManager getSceneManager() {
        return controlsGroup.getSceneManager();
    }

    public BravebexContext getBravebexContext() {
        return controlsGroup.getBravebexContext();
    }

    @Override
    public void onDraw(GlEngine glEngine, float[] cameraMatrix, float[] projectionMatrix, float[] viewMatrix, int eye) {
        super.onDraw(glEngine, cameraMatrix, projectionMatrix, viewMatrix, eye);
        if (!isVisible()) {
            return;
        }

        calcModelViewProjection(cameraMatrix, viewMatrix, eye);
        final int visibility = getVisibilityTestResult(eye);
        // A hidden or culled layout does not draw its children for this eye.
        if (visibility == VISIBILITY_INVISIBLE) {
            return;
        }

        drawChildren(glEngine, cameraMatrix, projectionMatrix, viewMatrix, eye);
    }

    public void drawChildren(GlEngine glEngine, float[] cameraMatrix, float[] projectionMatrix, float[] viewMatrix, int eye) {
        controlsGroup.onDraw(glEngine, cameraMatrix, projectionMatrix, viewMatrix, eye);
    }

    @Override
    public void onUpdate(long timeStampNanos) {
        super.onUpdate(timeStampNanos);
        controlsGroup.onUpdate(timeStampNanos);
    }

    public void addControl(Control control) {
        controlsGroup.addControl(control);
        if (control instanceof FrameLayout) {
            final FrameLayout layout = (FrameLayout)control;
            layouts.freeze();
            layouts.add(layout);
            layouts.unfreeze();
            // Keeps a new nested layout in step: added to a started parent, it is started at once;
            // removeControl mirrors this with onStop.
            if (started) {
                layout.onStart();
            }
        }
    }

    public void removeControl(Control control) {
        controlsGroup.removeControl(control);
        if (control instanceof FrameLayout) {
            final FrameLayout layout = (FrameLayout)control;
            layouts.freeze();
            layouts.remove(layout);
            layouts.unfreeze();
            if (started) {
                layout.onStop();
            }
        }
    }

    public Control getControl(int index) {
        return controlsGroup.getControl(index);
    }

    public void removeAllControls() {
        controlsGroup.removeAllControls();
        // Nested layouts are stopped before the list is cleared; clearing first would leave none
        // to notify.
        if (started) {
            dispatchLifecycle(false);
        }
        layouts.freeze();
        layouts.clear();
        layouts.unfreeze();
    }

    @Override
    public boolean isLookingAtObject(float[] cameraMatrix, Ray pickRay) {
        focusTarget = null;
        boolean result = false;

        // This early return leaves focusTarget null without unfocusing any child.
        if (!isFocusable() || !isVisible() || cameraMatrix == null) {
            return result;
        }

        Control control;
        // children are tested from the topmost (last added) to the bottom one
        for (int i = 0, n = getChildrenCount(); i < n; ++i) {
            // With n = 3 this visits indices 2, 1, 0. Every child is tested, not just up to the
            // first hit, and only the first hit sets focusTarget. Its getFocus is used, so a
            // nested layout passes up its own target.
            control = getControl(n - i - 1);
            result = control.isLookingAtObject(cameraMatrix, pickRay);

            if (result) {
                if (focusTarget == null) {
                    focusTarget = control.getFocus();
                }
                // focus fires on entering focus, or on every hit when the child uses
                // FOCUS_EVENTS_MODE_ALL; the unfocus branch below mirrors this.
                if (!control.isFocused() || control.getFocusEventsMode() == Control.FOCUS_EVENTS_MODE_ALL) {
                    control.focus();
                }
            } else {
                if (control.isFocused() || control.getFocusEventsMode() == Control.FOCUS_EVENTS_MODE_ALL) {
                    control.unfocus();
                }
            }
        }

        // The per-child result is discarded: any hit child makes the layout report true, otherwise
        // its own hit test decides.
        if (focusTarget != null) {
            result = true;
        } else {
            result = super.isLookingAtObject(cameraMatrix, pickRay);
        }

        return result;
    }

    @Override
    public void unfocus() {
        // Also unfocuses each focused child, so focus is cleared down the tree.
        super.unfocus();
        Control control;
        for (int i = 0, n = getChildrenCount(); i < n; ++i) {
            control = getControl(i);
            if (control.isFocused()) {
                control.unfocus();
            }
        }
    }

    public void onStart() {
        started = true;
        dispatchLifecycle(true);
    }

    public void onStop() {
        started = false;
        dispatchLifecycle(false);
    }

    /**
     * Each nested layout runs its own onStart or onStop, which dispatches again, so the call
     * reaches every level.
     */
    private void dispatchLifecycle(boolean isStart) {
        if (layouts.size() > 0) {
            layouts.freeze();
            for (int i = 0, n = layouts.size(); i < n; ++i) {
                if (isStart) {
                    layouts.get(i).onStart();
                } else {
                    layouts.get(i).onStop();
                }
            }
            layouts.unfreeze();
        }
    }

    @Override
    public Control getFocus() {
        return focusTarget == null ? this : focusTarget;
    }

    @Override
    public boolean isAutoClickAvailable() {
        // With a clickable background only the inherited check counts; otherwise a hit child that
        // is itself auto-clickable is also required.
        return super.isAutoClickAvailable() && (!isClickableBackground() && focusTarget != null && focusTarget.isAutoClickAvailable() || isClickableBackground());
    }

    @Override
    public boolean isClickable() {
        return super.isClickable() && (!isClickableBackground() && focusTarget != null && focusTarget.isClickable() || isClickableBackground());
    }

    public int getChildrenCount() {
        return controlsGroup.getChildrenCount();
    }

    @Override
    public void click() {
        // A clickable hit child takes the click; otherwise the layout's own click runs.
        if (focusTarget != null && focusTarget.isClickable()) {
            focusTarget.click();
        } else {
            super.click();
        }
    }

    @Override
    public void dismiss() {
        removeAllControls();
        super.dismiss();
    }

    public boolean isClickableBackground() {
        // A registered clickListener counts as a clickable background even when the flag is false.
        return clickableBackground || clickListener != null;
    }
}
