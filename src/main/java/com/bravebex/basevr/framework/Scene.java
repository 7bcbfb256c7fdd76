/*
 * Implements a VR scene: a group of controls with a create, start, stop and destroy lifecycle,
 * plus a FIFO queue of dialogue scenes shown on top of it. While a dialogue is current, update,
 * draw, focus, touch, click, back and autoclick queries are forwarded to it, and the host animates
 * to its inactive distance and alpha. The host returns to its active values when the last queued
 * dialogue is hidden. FrameLayout children are tracked in a separate list so that start and stop
 * can be forwarded to them. Head-rotation vectors passed to fixRotate update per-axis angles,
 * limited by configurable ranges, which feed the pre-rotation used for drawing. onStart sets the
 * started flag, which gates drawing, focus, dialogue start and FrameLayout dispatch.
 */
package com.bravebex.basevr.framework;

import android.os.Bundle;

import com.bravebex.basevr.components.Ray;
import com.bravebex.basevr.controls.Control;
import com.bravebex.basevr.controls.ControlsGroup;
import com.bravebex.basevr.controls.Entity;
import com.bravebex.basevr.controls.FrameLayout;
import com.bravebex.basevr.framework.animation.Animation;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.utils.FdLog;
import com.bravebex.basevr.utils.FreezableArrayList;
import com.bravebex.basevr.utils.VrConstants;

import java.util.ArrayList;

public class Scene extends ControlsGroup {
    public static final String TAG = "Scene";
    /**
     * Holds the FrameLayout children added through addControl, so that onStart and onStop reach
     * them. Every read and write is wrapped in a freeze/unfreeze pair; keep that pairing when
     * adding new access.
     */
    public final FreezableArrayList<FrameLayout> frameLayouts = new FreezableArrayList<>();

    /**
     * Active values apply while no dialogue is shown. Inactive values apply while one is, and
     * animateZAndAlpha moves between them.
     */
    public float activeSceneDistance;
    public float inactiveSceneDistance;
    public float activeSceneAlpha;
    public float inactiveSceneAlpha;
    public Bundle details;
    /**
     * Set at the end of onStart setup and cleared in onStop. Drawing, focus, dialogue start and
     * the FrameLayout start/stop calls in addControl and removeControl all check it.
     */
    public boolean started = false;
    /**
     * Reloaded from the resources manager in both onCreate and onStart, so a value set through
     * setAutoclickEnabled lasts only until the next start.
     */
    public boolean autoclickEnabled = true;
    public boolean cursorVisible = true;
    public boolean recenterVisible = true;
    /**
     * When true and the cursor is hidden, getFocusedItem skips hit testing entirely and returns
     * null.
     */
    public boolean disableFocusWithoutCursor = true;
    /**
     * Set by showDialogue on the scene being queued, so that dismiss on a dialogue hides it
     * through its parent instead of the scene manager.
     */
    public Scene parentScene = null;
    public DialogueScene currentDialogue = null;
    /**
     * Pending dialogues in arrival order; the head is moved into currentDialogue. The list stays
     * null until the first showDialogue, and onDestroy drops it.
     */
    public ArrayList<DialogueScene> dialogues = null;
    public RecenterListener recenterListener = null;
    /**
     * Holds what calcDelta returned for axisY against the yaw at the last onStop. The next onStart
     * subtracts it from axisY.
     */
    public float yDelta = 0;

    /**
     * A range of PI2 leaves that axis untouched by applyRotation, 0 makes the axis copy the head
     * angle, and any value in between lets calcDelta move the axis with that range.
     */
    public float rangeX = ControlsGroup.PI2;
    public float rangeY = ControlsGroup.PI2;
    public float rangeZ = ControlsGroup.PI2;

    /**
     * Axis angles in radians. applyRotation wraps them into [0, PI2), but the setAxis methods
     * store values as given.
     */
    public float axisX = 0;
    public float axisY = 0;
    public float axisZ = 0;

    /**
     * Degree copies of the axis angles, read by the getPreRotate overrides.
     */
    public float rotateX = 0;
    public float rotateY = 0;
    public float rotateZ = 0;

    public String tag = null;

    public Scene(BravebexContext context) {
        super(context);

        activeSceneDistance = VrConstants.DEFAULT_SCENE_Z;
        inactiveSceneDistance = VrConstants.DEFAULT_INACTIVE_SCENE_Z;
        activeSceneAlpha = 1.0f;
        inactiveSceneAlpha = 0.3f;
    }

    public void setParentScene(final Scene parentScene) {
        this.parentScene = parentScene;
    }

    public void setActiveSceneDistance(final float activeSceneDistance) {
        this.activeSceneDistance = activeSceneDistance;
    }

    public void setInactiveSceneDistance(final float inactiveSceneDistance) {
        this.inactiveSceneDistance = inactiveSceneDistance;
    }

    public void setActiveSceneAlpha(final float activeSceneAlpha) {
        this.activeSceneAlpha = activeSceneAlpha;
    }

    public void setInactiveSceneAlpha(final float inactiveSceneAlpha) {
        this.inactiveSceneAlpha = inactiveSceneAlpha;
    }

    /**
     * With the default getTutorial returning null, no dialogue is queued here. Subclasses that
     * supply a tutorial get it queued as a dialogue that keeps the host visible.
     */
    public void onCreate() {
        if (FdLog.isAvailable()) {
            FdLog.d(TAG, "onCreate: " + this);
        }
        autoclickEnabled = getResourcesManager().getAutoclick();
        if (!isTutorialShown()) {
            showTutorial();
        }
    }

    /**
     * Order matters: started must be true before startDialogue, which otherwise does nothing. A
     * dialogue queued before the scene started is therefore started here.
     */
    public void onStart() {
        setZ(activeSceneDistance);

        // Example: with axisY 1.0 and yDelta 0.5, axisY becomes 0.5. The result is not wrapped
        // into [0, PI2).
        if (yDelta != 0) {
            setAxisY(getAxisY() - yDelta);
        }

        started = true;
        autoclickEnabled = getResourcesManager().getAutoclick();
        startDialogue();

        // Performs the same steps as dispatchStartStop(true).
        if (frameLayouts.size() > 0) {
            frameLayouts.freeze();
            for (int i = 0, s = frameLayouts.size(); i < s; i++) {
                frameLayouts.get(i).onStart();
            }
            frameLayouts.unfreeze();
        }
    }

    private void startDialogue() {
        // Runs only once both a dialogue exists and the scene is started, so it is called from
        // onStart and from showNextDialogue, and whichever comes later starts the dialogue and
        // pushes the host back.
        if (currentDialogue != null && started) {
            currentDialogue.scene.onStart();
            animateZAndAlpha(inactiveSceneDistance, inactiveSceneAlpha);
        }
    }

    @Override
    public void onUpdate(final long timestampMillis) {
        // The dialogue is updated after the host's own children, even when the dialogue hides the
        // scene.
        super.onUpdate(timestampMillis);
        if (currentDialogue != null) {
            currentDialogue.scene.onUpdate(timestampMillis);
        }
    }

    /**
     * Returns null when the scene is not started or no view matrix is cached. While a dialogue is
     * current, the dialogue decides and the host's controls are left as they are.
     */
    public Control getFocusedItem(final Ray selector) {
        Control selectedItem = null;
        if (!isStarted()) {
            return selectedItem;
        }
        float[] eye = getViewCache();
        if (eye == null) {
            return selectedItem;
        }
        if (currentDialogue != null) {
            selectedItem =  currentDialogue.scene.getFocusedItem(selector);
        } else if (isCursorVisible() || !isDisableFocusWithoutCursor()) {
            final boolean isZero = selector.isZero();
            Control control;
            int s = getChildrenCount();
            // Walks children from the last index down, e.g. with 3 children it checks 2, 1, 0. The
            // first hit gives the returned item, but every hit child is focused.
            for (int i = 0; i < s; i++) {
                control = getControl(s - i - 1);

                // A zero selector counts as no hit, so every focused child is unfocused.
                if (!isZero && control.isInViewBounds() && control.isLookingAtObject(eye, selector)) {
                    if (selectedItem == null) {
                        selectedItem = control.getFocus();
                    }
                    // focus and unfocus fire only on a state change, unless the control uses
                    // FOCUS_EVENTS_MODE_ALL, in which case they fire on every query.
                    if (!control.isFocused() || control.getFocusEventsMode() == Control.FOCUS_EVENTS_MODE_ALL) {
                        control.focus();
                    }
                } else if (control.isFocused() || control.getFocusEventsMode() == Control.FOCUS_EVENTS_MODE_ALL) {
                    control.unfocus();
                }
            }
        }

        return selectedItem;
    }

    /**
     * Frame layouts stop first, then the dialogue. The yaw difference is recorded only when a head
     * orientation is known.
     */
    public void onStop(){
        dispatchStartStop(false);
        if (currentDialogue != null) {
            currentDialogue.scene.onStop();
        }
        started = false;
        float[] euler = getEuler();
        if (euler != null) {
            yDelta = GLUtils.calcDelta(axisY, euler[1]);
        }
    }

    private void dispatchStartStop(final boolean isStart) {
        if (frameLayouts.size() > 0) {
            frameLayouts.freeze();
            for (int i = 0, s = frameLayouts.size(); i < s; i++) {
                if (isStart) {
                    frameLayouts.get(i).onStart();
                } else {
                    frameLayouts.get(i).onStop();
                }
            }
            frameLayouts.unfreeze();
        }
    }

    /**
     * removeAllControls runs while started may still be true, so frame layouts get onStop. Queued
     * dialogues that never became current are dropped without any lifecycle call.
     */
    public void onDestroy() {
        if (FdLog.isAvailable()) {
            FdLog.d(TAG, "onDestroy");
        }
        removeAllControls();
        dismissDialogue();
        if (dialogues != null) {
            dialogues = null;
        }
    }

    @Override
    public void onDraw(final GlEngine engine,
                       final float[] perspective,
                       final float[] view,
                       final float[] worldMatrix,
                       final int framebufferTexture) {
        // Nothing is drawn before onStart. The dialogue is drawn after the host, and the host is
        // skipped when the dialogue hides it.
        if (started) {
            if (currentDialogue == null || !currentDialogue.hidesScene) {
                super.onDraw(engine, perspective, view, worldMatrix, framebufferTexture);
            }

            if (currentDialogue != null) {
                currentDialogue.scene.onDraw(engine, perspective, view, worldMatrix, framebufferTexture);
            }
        }
    }

    /**
     * The dialogue is rotated first, so the host then copies the dialogue's fresh axes through
     * applyRotation instead of applying its own ranges.
     */
    public void fixRotate(final float[] vector) {
        setEuler(vector);

        if (currentDialogue != null) {
            currentDialogue.scene.fixRotate(vector);
            applyRotation(vector, currentDialogue.scene);
        } else {
            applyRotation(vector, null);
        }
    }

    /**
     * Without a dialogue, the control where the touch began gets the event, and only while a
     * current control exists.
     */
    public boolean onTouchEvent(final TouchInfo touchInfo, final Control currentControl) {
        if (currentDialogue != null) {
            return currentDialogue.scene.onTouchEvent(touchInfo, currentControl);
        } else {
            if (currentControl != null) {
                final Control initialControl = touchInfo.getInitialControl();

                if (initialControl != null) {
                    if (initialControl.onTouchEvent(touchInfo, currentControl)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A dialogue takes every click. Otherwise only a non-null clickable item is clicked, and true
     * means the click was handled.
     */
    public boolean onClick(final Control selectedItem) {
        if (currentDialogue != null) {
            return currentDialogue.scene.onClick(selectedItem);
        } else if (selectedItem != null && selectedItem.isClickable()) {
            selectedItem.click();
            return true;
        } else {
            return false;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    /**
     * Duration is computed in onStart from the entity's alpha at that moment, at 400 ms per unit
     * of alpha. Example: 1.0 to 0.3 gives 280 ms. A decelerate interpolator is used when fading
     * down and an accelerate one when fading up.
     */
    public void setTargetAlpha(float targetAlpha) {
        if (targetAlpha != getAlpha()) {
            final ResourcesManager resourcesManager = getResourcesManager();
            getSceneManager().startAnimation(new Animation() {
                public float startAlpha = 0;
                public long duration;

                @Override
                public int getLoops() {
                    return 1;
                }

                @Override
                public long getDuration() {
                    return duration;
                }

                @Override
                public long getStartDelay() {
                    return 0;
                }

                @Override
                public void onStart(final Entity entity) {
                    startAlpha = entity.getFloatValue("alpha");
                    duration = (long) (Math.abs(startAlpha - targetAlpha) * 400f);
                }

                @Override
                public void onAnimate(final Entity entity, final float progress) {
                    // Interpolates progress in 0..1 between the captured start alpha and the
                    // target.
                    final float newAlpha = Utilities.interpolate(progress, 0, 1, startAlpha, targetAlpha);
                    entity.setFloatValue("alpha", newAlpha);
                }

                @Override
                public void onCancelled(final Entity entity) {
                }

                @Override
                public void onStop(final Entity entity) {
                }
            }, this, "alpha" + hashCode(), getAlpha() > targetAlpha ? resourcesManager.getDecelerateInterpolator() : resourcesManager.getAccelerateInterpolator());
        }
    }

    public boolean isCursorVisible() {
        return cursorVisible;
    }

    /**
     *
     * @return false if neither this scene nor its current dialogue shows the cursor
     */
    public boolean isCursorShown() {
        // Checks only one level, because the dialogue's isCursorVisible is read, not its
        // isCursorShown.
        return isCursorVisible() || (currentDialogue != null && currentDialogue.scene.isCursorVisible());
    }

    public void setCursorVisible(boolean cursorVisible) {
        this.cursorVisible = cursorVisible;
    }

    public boolean isDisableFocusWithoutCursor() {
        return disableFocusWithoutCursor;
    }

    public void setDisableFocusWithoutCursor(boolean disableFocusWithoutCursor) {
        this.disableFocusWithoutCursor = disableFocusWithoutCursor;
    }

    public void setRecenterVisible(boolean visible) {
        this.recenterVisible = visible;
    }

    public boolean isRecenterVisible() {
        return recenterVisible;
    }

    public void showTutorial() {
        final Scene tutorial = getTutorial();
        if (tutorial != null) {
            showDialogue(tutorial, false);
        }
    }

    public void show(final Scene scene) {
        getSceneManager().show(scene);
    }

    /**
     * A null scene is ignored. The dialogue becomes current at once only if none is showing;
     * otherwise it waits until hideDialogue dequeues it.
     */
    public void showDialogue(final Scene scene,
                             final boolean hideScene) {
        if (scene == null) {
            return;
        }
        if (dialogues == null) {
            dialogues = new ArrayList<>();
        }
        scene.setParentScene(this);
        dialogues.add(new DialogueScene(scene, hideScene));

        if (currentDialogue == null) {
            showNextDialogue();
        }
    }

    /**
     * Dequeues the head, creates it, aligns its axisY with the host's yaw (or the scene manager's
     * yaw when the host has none), and starts it if the host is started. Returns true only when a
     * dialogue became current.
     */
    private boolean showNextDialogue() {
        if (currentDialogue == null) {
            if (dialogues != null && !dialogues.isEmpty()) {
                currentDialogue = dialogues.remove(0);
                currentDialogue.scene.onCreate();

                float[] euler = getEuler();

                if (euler == null) {
                    euler = getSceneManager().getEuler();
                }

                if (euler != null) {
                    currentDialogue.scene.setAxisY(euler[1]);
                }
                startDialogue();
                return true;
            }
        }
        return false;
    }

    /**
     * If another dialogue follows, the host stays at its inactive distance and alpha.
     */
    public void hideDialogue() {
        dismissDialogue();
        if (!showNextDialogue()) {
            // Move scene to active distance
            animateZAndAlpha(activeSceneDistance, activeSceneAlpha);
        }
    }

    /**
     * A FrameLayout added after start is started immediately, matching what onStart does for
     * earlier ones.
     */
    @Override
    public void addControl(final Control control) {
        super.addControl(control);
        if (control instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) control;
            frameLayouts.freeze();
            frameLayouts.add(frameLayout);
            frameLayouts.unfreeze();
            if (started) {
                frameLayout.onStart();
            }
        }
    }

    @Override
    public void removeControl(Control control) {
        super.removeControl(control);
        if (control instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) control;
            frameLayouts.freeze();
            frameLayouts.remove(frameLayout);
            frameLayouts.unfreeze();
            if (started) {
                frameLayout.onStop();
            }
        }
    }

    /**
     * Frame layouts get onStop before the list is cleared, but only while the scene is started.
     */
    @Override
    public void removeAllControls() {
        super.removeAllControls();
        if (started) {
            dispatchStartStop(false);
        }
        frameLayouts.freeze();
        frameLayouts.clear();
        frameLayouts.unfreeze();
    }

    /**
     * When z differs, z and alpha are animated together at 20 ms per unit of z distance. Example:
     * z from -3 to -10 takes 140 ms. When z already matches, the animation under this scene's
     * distance key is stopped instead, and alpha is not set.
     */
    private void animateZAndAlpha(final float targetZ,
                                  final float targetAlpha) {
        final SceneManager sceneManager = getSceneManager();
        if (getZ() != targetZ) {
            final ResourcesManager resourcesManager = getResourcesManager();
            sceneManager.startAnimation(new Animation() {
                public float startZ = 0;
                public float startAlpha = 0;
                public long duration;

                @Override
                public int getLoops() {
                    return 1;
                }

                @Override
                public long getDuration() {
                    return duration;
                }

                @Override
                public long getStartDelay() {
                    return 0;
                }

                @Override
                public void onStart(final Entity entity) {
                    startZ = entity.getFloatValue("z");
                    startAlpha = entity.getFloatValue("alpha");
                    duration = (long) (Math.abs(startZ - targetZ) * 20f);
                }

                @Override
                public void onAnimate(final Entity entity, final float progress) {
                    final float newZ = Utilities.interpolate(progress, 0, 1, startZ, targetZ);
                    entity.setFloatValue("z", newZ);
                    final float newAlpha = Utilities.interpolate(progress, 0, 1, startAlpha, targetAlpha);
                    entity.setFloatValue("alpha", newAlpha);
                }

                @Override
                public void onCancelled(final Entity entity) {
                }

                @Override
                public void onStop(final Entity entity) {
                }
            }, this, "distance" + hashCode(), getZ() > targetZ ? resourcesManager.getDecelerateInterpolator() : resourcesManager.getAccelerateInterpolator());
        } else {
            sceneManager.stopAnimation("distance" + hashCode());
        }
    }

    /**
     * Stops and destroys the current dialogue but does not dequeue the next one; hideDialogue adds
     * that step.
     */
    public void dismissDialogue() {
        if (currentDialogue != null) {
            currentDialogue.scene.onStop();
            currentDialogue.scene.onDestroy();
            currentDialogue = null;
        }
    }

    /**
     * A dialogue removes itself through its parent, which may then show the next queued dialogue.
     * A top-level scene is removed by the scene manager.
     */
    public void dismiss() {
        if (parentScene != null) {
            parentScene.hideDialogue();
        } else {
            final SceneManager sceneManager = getSceneManager();
            sceneManager.dismissScene(this);
        }
    }

    /**
     * Back travels down the dialogue chain, so the innermost dialogue handles it; that scene then
     * dismisses itself by default.
     */
    public void onBack() {
        if (currentDialogue != null) {
            currentDialogue.onBack();
        } else {
            dismiss();
        }
    }

    /**
     * The X offset is added to the base pre-rotation, while the Y and Z offsets are subtracted.
     */
    @Override
    public float getPreRotateX() {
        return super.getPreRotateX() + rotateX;
    }

    @Override
    public float getPreRotateY() {
        return super.getPreRotateY() - rotateY;
    }

    @Override
    public float getPreRotateZ() {
        return super.getPreRotateZ() - rotateZ;
    }

    public float getAxisY() {
        return axisY;
    }

    public float getAxisX() {
        return axisX;
    }

    public float getAxisZ() {
        return axisZ;
    }

    /**
     * With a center, all three axes copy the center's axes. Otherwise each axis with a range below
     * PI2 follows the vector and is wrapped into [0, PI2).
     */
    private void applyRotation(final float[] vector,
                               final Scene center) {
        setEuler(vector);

        final float oldAxisX = axisX;
        final float oldAxisY = axisY;
        final float oldAxisZ = axisZ;

        float newAxisX = axisX;
        float newAxisY = axisY;
        float newAxisZ = axisZ;

        if (center != null) {
            newAxisX = center.getAxisX();
            newAxisY = center.getAxisY();
            newAxisZ = center.getAxisZ();
        } else {
            if (rangeX < ControlsGroup.PI2) {
                if (rangeX == 0) {
                    newAxisX = vector[0];
                } else {
                    newAxisX += GLUtils.calcDelta(newAxisX, vector[0], rangeX);
                }
                while (newAxisX >= ControlsGroup.PI2) {
                    newAxisX -= ControlsGroup.PI2;
                }
                while (newAxisX < 0) {
                    newAxisX += ControlsGroup.PI2;
                }
            }
            if (rangeY < ControlsGroup.PI2) {
                if (rangeY == 0) {
                    // Example: with rangeY 0 and vector[1] 7.0, newAxisY becomes 7.0, then the
                    // wrap subtracts PI2 to give about 0.717.
                    newAxisY = vector[1];
                } else {
                    newAxisY += GLUtils.calcDelta(newAxisY, vector[1], rangeY);
                }
                while (newAxisY >= ControlsGroup.PI2) {
                    newAxisY -= ControlsGroup.PI2;
                }
                while (newAxisY < 0) {
                    newAxisY += ControlsGroup.PI2;
                }
            }
            if (rangeZ < ControlsGroup.PI2) {
                if (rangeZ == 0) {
                    newAxisZ = vector[2];
                } else {
                    newAxisZ += GLUtils.calcDelta(newAxisZ, vector[2], rangeZ);
                }
                while (newAxisZ >= ControlsGroup.PI2) {
                    newAxisZ -= ControlsGroup.PI2;
                }
                while (newAxisZ < 0) {
                    newAxisZ += ControlsGroup.PI2;
                }
            }
        }

        axisX = newAxisX;
        axisY = newAxisY;
        axisZ = newAxisZ;

        // Degrees are recomputed and the change flag set only when at least one axis actually
        // moved.
        if (oldAxisX != newAxisX || oldAxisY != newAxisY || oldAxisZ != newAxisZ) {
            rotateX = (float) Math.toDegrees(axisX);
            rotateY = (float) Math.toDegrees(axisY);
            rotateZ = (float) Math.toDegrees(axisZ);
            setChanged(true);
        }

        // The over-range hooks run only when the scene follows its own ranges, each with
        // getDifferenceAngle of the new and old angle.
        if (center == null) {
            if (oldAxisY != newAxisY) {
                onOverRangeY(Utilities.getDifferenceAngle(newAxisY, oldAxisY));
            }

            if (oldAxisX != newAxisX) {
                onOverRangeX(Utilities.getDifferenceAngle(newAxisX, oldAxisX));
            }

            if (oldAxisZ != newAxisZ) {
                onOverRangeZ(Utilities.getDifferenceAngle(newAxisZ, oldAxisZ));
            }
        }
    }

    /**
     * Stores the angle without wrapping and always marks the scene changed.
     */
    public void setAxisX(float axisX) {
        this.axisX = axisX;
        this.rotateX = (float) Math.toDegrees(this.axisX);
        setChanged(true);
    }

    public void setAxisY(float axisY) {
        this.axisY = axisY;
        this.rotateY = (float) Math.toDegrees(this.axisY);
        setChanged(true);
    }

    public void setAxisZ(float axisZ) {
        this.axisZ = axisZ;
        this.rotateZ = (float) Math.toDegrees(this.axisZ);
        setChanged(true);
    }

    public float getRangeX() {
        return rangeX;
    }

    public void setRangeX(float rangeX) {
        this.rangeX = rangeX;
    }

    public float getRangeY() {
        return rangeY;
    }

    public void setRangeY(float rangeY) {
        this.rangeY = rangeY;
    }

    public float getRangeZ() {
        return rangeZ;
    }

    public void setRangeZ(float rangeZ) {
        this.rangeZ = rangeZ;
    }

    public void setRanges(float rangeX,
                          float rangeY) {
        this.rangeX = rangeX;
        this.rangeY = rangeY;
    }

    public void setRanges(float rangeX,
                          float rangeY,
                          float rangeZ) {
        this.rangeX = rangeX;
        this.rangeY = rangeY;
        this.rangeZ = rangeZ;
    }

    /**
     * PI2 on every axis turns off rotation tracking in applyRotation.
     */
    public void resetRanges() {
        this.rangeX = ControlsGroup.PI2;
        this.rangeY = ControlsGroup.PI2;
        this.rangeZ = ControlsGroup.PI2;
    }

    /**
     * Empty hooks for subclasses, called from applyRotation after an axis moves.
     */
    public void onOverRangeX(final float delta) {
        // DO NOTHING
    }

    public void onOverRangeY(final float delta) {
        // DO NOTHING
    }

    public void onOverRangeZ(final float delta) {
        // DO NOTHING
    }

    public float getActiveSceneDistance() {
        return activeSceneDistance;
    }

    public float getInactiveSceneDistance() {
        return inactiveSceneDistance;
    }

    public float getActiveSceneAlpha() {
        return activeSceneAlpha;
    }

    public float getInactiveSceneAlpha() {
        return inactiveSceneAlpha;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isAutoclickEnabled() {
        // Follows the dialogue chain, so the innermost dialogue's setting wins.
        return currentDialogue != null ? currentDialogue.scene.isAutoclickEnabled() : autoclickEnabled;
    }

    public void setAutoclickEnabled(boolean autoclickEnabled) {
        this.autoclickEnabled = autoclickEnabled;
    }

    public Scene getParentScene() {
        return parentScene;
    }

    public DialogueScene getCurrentDialogue() {
        return currentDialogue;
    }

    public boolean hasCurrentDialogue() {
        return currentDialogue != null;
    }

    /**
     * Replaces the current dialogue directly, without the queue, onCreate, onStart or the distance
     * animation.
     */
    public void setCurrentDialogue(DialogueScene currentDialogue) {
        this.currentDialogue = currentDialogue;
    }

    /**
     * Created on first call with "SceneId" set to the class's simple name; later calls return the
     * same bundle.
     */
    public Bundle getSceneDetails() {
        if (details == null) {
            details = new Bundle();
            details.putString("SceneId", getClass().getSimpleName());
        }

        return details;
    }

    public void setRecenterListener(final RecenterListener listener) {
        this.recenterListener = listener;
    }

    public RecenterListener getRecenterListener() {
        return recenterListener;
    }

    /**
     * Default: no tutorial, so onCreate queues nothing.
     */
    public Scene getTutorial() {
        return null;
    }

    public boolean isTutorialShown() {
        return false;
    }

    /**
     * Pairs a dialogue scene with whether the host stops drawing while it shows.
     */
    public static class DialogueScene {
        public final Scene scene;
        public final boolean hidesScene;

        public DialogueScene(final Scene scene,
                             final boolean hidesScene) {
            this.scene = scene;
            this.hidesScene = hidesScene;
        }

        public Scene getScene() {
            return scene;
        }

        public void onBack() {
            if (scene != null) {
                scene.onBack();
            }
        }
    }

    /**
     * Only stored and returned by Scene; nothing in this class calls onRecenter.
     */
    public interface RecenterListener {
        void onRecenter();
    }
}
