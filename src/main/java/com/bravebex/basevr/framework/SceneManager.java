/*
 * Runs a stack of scenes on the render thread. Callers queue show and dismiss requests under
 * actionQueueLock, and onNewFrame carries them out at the start of the next frame. Each frame it
 * copies the head pose, runs animations and applies a queued click. It then finds the focused
 * control by casting a ray, throttled by findFocusTimeout unless focus is forced, and updates the
 * active scene. onDrawEye then draws the skybox, scene, recenter button, notifications and cursor
 * for each eye, and onFinishFrame logs the frame rate. onSurfaceCreated builds the overlays, so
 * bravebexContext must be set first, and onRendererShutdown tears them down.
 */
package com.bravebex.basevr.framework;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.animation.Interpolator;

import com.bravebex.basevr.R;
import com.bravebex.basevr.controls.Control;
import com.bravebex.basevr.controls.Entity;
import com.bravebex.basevr.controls.notification.NotificationContainer;
import com.bravebex.basevr.framework.animation.Animation;
import com.bravebex.basevr.framework.animation.Animator;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.utils.FdLog;
import com.bravebex.basevr.utils.FreezableArrayList;
import com.bravebex.basevr.utils.VrConstants;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;

public class SceneManager {
    public static final String TAG = SceneManager.class.getSimpleName();

    /**
     * Read when overlays are built and by isAutoclickEnabled, so it must be set through
     * setBravebexContext before onSurfaceCreated.
     */
    public BravebexContext bravebexContext;
    public ParentProvider parentProvider;
    public IRayProvider rayProvider;
    public ControllerEventsManager controllerEventsManager;
    public boolean fpsLogging;
    public GlEngine glEngine;
    /**
     * Static, so every instance shares it; it guards pendingActions between the threads that call
     * show and the thread running onNewFrame.
     */
    public static final Object actionQueueLock = new Object();
    /**
     * Static and shared; held around changes to scenes and around scene update and drawing.
     */
    public static final Object sceneLock = new Object();

    /**
     * Used as a stack: the last element is the top and becomes active when the scene above it is
     * dismissed.
     */
    public final FreezableArrayList<Scene> scenes = new FreezableArrayList<>();
    public SkyboxEngine skyboxEngine;
    /**
     * Filled by show and dismissScene, then run in order and emptied in onNewFrame.
     */
    public final FreezableArrayList<ActionItem> pendingActions = new FreezableArrayList<>();
    public Cursor cursor;
    public RecenterControl recenterControl;
    public NotificationContainer notificationContainer;
    public OnSceneListener sceneListener;
    public final TouchManager touchManager;
    public boolean resumed;
    /**
     * Set in onNewFrame while paused so onDrawEye draws nothing; onFinishFrame clears it again.
     */
    public boolean skipDraw;
    public final float[] headViewMatrix = new float[16];
    /**
     * Scratch matrix reused for both the focus ray and per-eye drawing, so each use recomputes it
     * first.
     */
    public final float[] eyeViewMatrix = new float[16];
    /**
     * Look-at camera built in the constructor (eye at z = -1, looking at the origin, up along -Y);
     * setCamera replaces it.
     */
    public final float[] cameraMatrix = new float[16];
    public float[] euler;
    public long findFocusTimeout = 200;//ms
    public float halfInterpupillaryDistance = 0f;
    public float cameraEyeZ = -1f;
    public float upVectorY = -1f;
    public Animator animator = null;
    public Scene activeScene = null;
    /**
     * Countdown in ms until the next focus search.
     */
    public long focusTimeoutRemaining = 0;
    /**
     * True while the last focused control reports forced focus; this makes the focus search run on
     * every frame.
     */
    public boolean focusForced = false;
    /**
     * Value 1 persists across frames as a held press; any other non-zero value is applied once and
     * then cleared.
     */
    public int pendingCursorAction = 0; //0 - none, 1 - pressed, 3 - clicked
    /**
     * Zero means no previous frame since construction or resume, so no delta is computed.
     */
    public long lastFrameTime = 0;
    //fps logging
    public int frameCount = 0;
    /**
     * The avg fields are halved running averages: the first sample is taken as is, then each new
     * sample is averaged with the old value, e.g. 10 then 20 gives 15.
     */
    public long fpsWindowStart = 0;
    public long avgSceneUpdateTime = 0;
    public long avgFindFocusTime = 0;
    public long avgFrameTime = 0;
    public long frameStartTime = 0;
    public long fpsLogIntervalMs = 1000;

    /**
     * parentProvider reads bravebexContext at call time, so setting the context later still
     * reaches overlays that already use it.
     */
    public SceneManager() {
        touchManager = new TouchManager(this);
        euler = new float[3];
        skyboxEngine = new SkyboxEngine();
        glEngine = new GlEngine();
        parentProvider = new ParentProvider() {
            @Override
            public BravebexContext getBravebexContext() {
                return bravebexContext;
            }

            @Override
            public Animation startAnimation(Animation animation, Entity entity, String tag, Interpolator interpolator) {
                // The tag gets a "skybox_" prefix, so stopAnimation must be given the prefixed
                // tag.
                SceneManager.this.startAnimation(animation, entity, "skybox_" + tag, interpolator);
                return animation;
            }
        };
        Matrix.setLookAtM(cameraMatrix, 0, 0.0f, 0.0f, cameraEyeZ, 0.0f, 0.0f, 0.0f, 0.0f, upVectorY, 0.0f);
    }

    /**
     * Also stored, so a cursor created later by createCursor receives the same offset.
     */
    public void setHalfInterpupillaryDistance(float halfInterpupillaryDistance) {
        this.halfInterpupillaryDistance = halfInterpupillaryDistance;

        if (cursor != null) {
            cursor.setEyeOffset(halfInterpupillaryDistance);
        }
    }

    /**
     * Needs an active scene and a set bravebexContext. Autoclick turns off while a controller is
     * connected.
     */
    public boolean isAutoclickEnabled() {
        // Autoclick needs the scene flag and the global setting, and a connected controller turns
        // it off.
        return getActiveScene().isAutoclickEnabled() && bravebexContext.getResourcesManager().getAutoclick() && (controllerEventsManager == null || !controllerEventsManager.isConnected());
    }

    public void onNewFrame(final float[] headView, float[] eulers) {
        glEngine.onNewFrame();

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        boolean logFps = fpsLogging && fpsLogIntervalMs > 0;
        if (logFps) {
            frameStartTime = System.currentTimeMillis();
        }

        // Copied into owned arrays; getEuler returns the same array, so callers see values
        // refreshed each frame.
        System.arraycopy(headView, 0, headViewMatrix, 0, 16);
        System.arraycopy(eulers, 0, euler, 0, 3);
        // Holding the lock while queued actions run makes show or dismissScene on other threads
        // wait for the batch to finish.
        synchronized (actionQueueLock) {
            if (!pendingActions.isEmpty()) {
                pendingActions.freeze();
                for (int i = 0; i < pendingActions.size(); i++) {
                    ActionItem action = pendingActions.get(i);
                    switch (action.actionType) {
                        case 0:
                            showInner(action.scene, action.tag, action.flags);
                            break;
                        case 1:
                            dismissSceneInner(action.scene, action.tag, action.flags);
                            break;
                    }
                }
                pendingActions.clear();
                pendingActions.unfreeze();
            }
        }

        // recenterControl is used without a null check, so onSurfaceCreated must have run before
        // the first frame.
        if (recenterControl.isEnabled()) {
            recenterControl.updateTilt(euler);
        }

        if (notificationContainer != null)
            notificationContainer.fixRotate(euler);

        if (activeScene != null)
            activeScene.fixRotate(euler);

        // While paused, tilt and rotation still follow the head, but animations, focus, scene
        // update and drawing are skipped.
        if (resumed) {
            skipDraw = false;
        } else {
            skipDraw = true;
            GLUtils.printGlErrors("onNewFrame");
            return;
        }

        if (animator != null)
            animator.onUpdate();
        long frameTime = System.currentTimeMillis();

        // The first frame after startup or resume only records its time, so no delta spans the
        // pause.
        if (lastFrameTime != 0) {
            if (pendingCursorAction != 0) {
                switch (pendingCursorAction) {
                    // A click is sent as a press and release in the same frame.
                    case 3:
                        cursor.setPressed(true);
                        cursor.setPressed(false);
                        break;
                    default:
                        cursor.setPressed(pendingCursorAction == 1);
                        break;
                }
                if (pendingCursorAction != 1) {
                    pendingCursorAction = 0;
                }
            }
            long deltaTime = frameTime - lastFrameTime;
            if (activeScene != null) {
                long findFocusStartTime = 0, findFocusEndTime, sceneUpdateStartTime = 0, sceneUpdateEndtime;
                Control focusedItem = null;

                // With findFocusTimeout 200 and 16 ms frames, the remaining time goes 200, 184, …
                // 8, then the search runs again, once every 13 frames.
                if (!focusForced && focusTimeoutRemaining > deltaTime) {
                    focusTimeoutRemaining -= deltaTime;
                } else {
                    focusTimeoutRemaining = findFocusTimeout;
                    if (logFps) {
                        findFocusStartTime = System.currentTimeMillis();
                    }

                    // The ray uses the head view, not a per-eye transform, so focus is found from
                    // the center between the eyes.
                    Matrix.multiplyMM(eyeViewMatrix, 0, headViewMatrix, 0, cameraMatrix, 0);
                    focusedItem = activeScene.getFocusedItem(cursor.computeRay(eyeViewMatrix));

                    if (logFps) {
                        findFocusEndTime = System.currentTimeMillis();
                        if (avgFindFocusTime == 0) {
                            avgFindFocusTime = findFocusEndTime - findFocusStartTime;
                        } else {
                            avgFindFocusTime = (avgFindFocusTime + (findFocusEndTime - findFocusStartTime)) / 2;
                        }
                    }

                    // A hit on the recenter button overrides whatever scene control the ray found.
                    if (recenterControl.isEnabled() && activeScene.isRecenterVisible()) {
                        if (cursor.isEnabled() && recenterControl.isLookingAtObject(eyeViewMatrix, cursor.computeRay(eyeViewMatrix))) {
                            // the recenter button takes the focus over the scene's controls
                            focusedItem = recenterControl;
                            // In FOCUS_EVENTS_MODE_ALL, focus and unfocus repeat on every search;
                            // otherwise they fire only when the state changes.
                            if (!recenterControl.isFocused() || recenterControl.getFocusEventsMode() == Control.FOCUS_EVENTS_MODE_ALL) {
                                recenterControl.focus();
                            }
                        } else if (recenterControl.isFocused() || recenterControl.getFocusEventsMode() == Control.FOCUS_EVENTS_MODE_ALL) {
                            recenterControl.unfocus();
                        }
                    }

                    // isAutoclickEnabled dereferences the active scene, which is non-null in this
                    // branch.
                    cursor.setHoveredControl(focusedItem, isAutoclickEnabled());
                    focusForced = focusedItem != null && focusedItem.isForcedFocus();
                }

                cursor.onUpdate(deltaTime);
                recenterControl.onUpdate(deltaTime);
                notificationContainer.onUpdate(deltaTime);

                if (logFps) {
                    sceneUpdateStartTime = System.currentTimeMillis();
                }

                // Same lock as onDrawEye, so scene updates and drawing never interleave.
                synchronized (sceneLock) {
                    activeScene.onUpdate(deltaTime);
                }

                if (logFps) {
                    sceneUpdateEndtime = System.currentTimeMillis();
                    if (avgSceneUpdateTime == 0) {
                        avgSceneUpdateTime = sceneUpdateEndtime - sceneUpdateStartTime;
                    } else {
                        avgSceneUpdateTime = (avgSceneUpdateTime + (sceneUpdateEndtime - sceneUpdateStartTime)) / 2;
                    }
                }

            } else {
                // With no scene, hover is cleared so the cursor holds no stale control.
                cursor.setHoveredControl(null, false);
            }
        }

        lastFrameTime = frameTime;

        GLUtils.printGlErrors("onNewFrame");
    }

    public void onDrawEye(int viewIndex, float[] eyeTransform, float[] perspective) {
        if (skipDraw)
            return;

        // Per-eye transform times camera gives this eye's view for the scene layers.
        Matrix.multiplyMM(eyeViewMatrix, 0, eyeTransform, 0, cameraMatrix, 0);
        GLES20.glEnable(GLES20.GL_BLEND);

        // Depth testing is off (see onSurfaceCreated), so later draws cover earlier ones: skybox,
        // scene, recenter, notifications, cursor.
        synchronized (sceneLock) {
            skyboxEngine.draw(glEngine, eyeViewMatrix, headViewMatrix, perspective, viewIndex);

            if (activeScene != null) {
                activeScene.onDraw(glEngine, eyeViewMatrix, headViewMatrix, perspective, viewIndex);

                if (recenterControl.isEnabled() && activeScene.isRecenterVisible()) {
                    recenterControl.onDraw(glEngine, eyeViewMatrix, headViewMatrix, perspective, viewIndex);
                }
                if (notificationContainer != null) {
                    notificationContainer.onDraw(glEngine, eyeViewMatrix, headViewMatrix, perspective, viewIndex);
                }
                if (cursor != null && activeScene.isCursorShown()) {
                    // The cursor goes back to the head-view matrix, the same one used for the
                    // focus ray, so it is drawn where focus is tested.
                    Matrix.multiplyMM(eyeViewMatrix, 0, headViewMatrix, 0, cameraMatrix, 0);
                    cursor.onDraw(glEngine, eyeViewMatrix, headViewMatrix, perspective, viewIndex);
                }
            }

        }

        // GL program and blending are reset so no state carries over to later GL calls in the
        // frame.
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLUtils.printGlErrors("onDrawEye");
    }

    /**
     * frameStartTime is set in onNewFrame only while logging, so the frame-time sample covers that
     * whole frame.
     */
    public void onFinishFrame() {
        boolean logFps = fpsLogging && fpsLogIntervalMs > 0;
        long frameEndTime = System.currentTimeMillis();
        if (logFps) {
            if(avgFrameTime == 0) {
                avgFrameTime = (frameEndTime - frameStartTime);
            } else {
                avgFrameTime = (avgFrameTime + (frameEndTime - frameStartTime)) / 2;
            }

            // The first logged frame only opens the window and is not counted.
            if (fpsWindowStart == 0) {
                fpsWindowStart = frameEndTime;
                frameCount = 0;
            } else {
                frameCount++;

                long fpsWindowElapsedTime = frameEndTime - fpsWindowStart;
                if (fpsWindowElapsedTime >= fpsLogIntervalMs) {
                    // E.g. 59 frames counted over 1000 ms gives 59.0 fps.
                    float fps = 1000f * frameCount / fpsWindowElapsedTime;
                    FdLog.d(TAG, String.format(Locale.ENGLISH, "fps: %f, avg. frame time: %d, avg. find focus: %d, avg. scene onUpdate: %d", fps, avgFrameTime, avgFindFocusTime, avgSceneUpdateTime));
                    // Only the frame-time average and the window restart; the find-focus and
                    // scene-update averages carry over.
                    avgFrameTime = 0;
                    frameCount = 0;
                    fpsWindowStart = frameEndTime;
                }
            }
        }

        glEngine.onFinishFrame();

        skipDraw = false;
        GLUtils.printGlErrors("onFinishFrame");
    }

    public void onSurfaceCreated(final EGLConfig eglConfig) {
        FdLog.d(TAG, "onSurfaceCreated");
        glEngine.create();

        // With depth testing off, draw order alone decides what covers what; back faces are
        // culled, with counter-clockwise winding as front.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // backing color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // settings cull face
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);

        // Each create method builds only when the field is null, so overlays dismissed at shutdown
        // are rebuilt on the next surface.
        initSkybox();

        createCursor();
        createRecenterControl();
        createNotificationContainer();

        // Restarts the scene stopped in onRendererShutdown; scenes stay in the stack across
        // surface loss.
        if (activeScene != null) {
            activeScene.onStart();
        }

        GLUtils.printGlErrors("onSurfaceCreated");
    }

    public final void initSkybox() {
        skyboxEngine.setContext(bravebexContext);
        // Same forwarding as the constructor's parentProvider, so skybox animations also run with
        // a "skybox_" prefix.
        skyboxEngine.setParentProvider(new ParentProvider() {
            @Override
            public BravebexContext getBravebexContext() {
                return bravebexContext;
            }

            @Override
            public Animation startAnimation(Animation animation, Entity entity, String tag, Interpolator interpolator) {
                SceneManager.this.startAnimation(animation, entity, "skybox_" + tag, interpolator);
                return animation;
            }
        });
        skyboxEngine.ensureControl();
    }

    /**
     * Fields are nulled so the create methods rebuild on the next onSurfaceCreated.
     */
    public final void dismissOverlays() {
        if (cursor != null) {
            cursor.dismiss();
        }
        cursor = null;

        if (recenterControl != null) {
            recenterControl.dismiss();
        }
        recenterControl = null;

        if (notificationContainer != null)
            notificationContainer.dismiss();

        notificationContainer = null;
    }

    /**
     * Applies the stored eye offset, ray provider and controller manager, so setters called before
     * creation still take effect.
     */
    public final void createCursor() {
        if (cursor == null) {
            cursor = new Cursor(bravebexContext, touchManager);
            cursor.setEyeOffset(halfInterpupillaryDistance);
            cursor.setParent(parentProvider);
            cursor.setZ(14.8f);
            cursor.setVisibilityChecking(false);
            cursor.setRayProvider(rayProvider);
            cursor.init();
            cursor.setControllerEventsManager(controllerEventsManager);
        }
    }

    public final void createRecenterControl() {
        if (recenterControl == null) {
            recenterControl = new RecenterControl(bravebexContext);
            // Placed 2 units beyond DEFAULT_SCENE_Z; the label comes from the resources manager,
            // so bravebexContext must be set.
            ControlsBuilder.setBaseProperties(recenterControl, 0f, 0f, VrConstants.DEFAULT_SCENE_Z + 2.0f, 0.5f, 0.5f, 2.5f, 3.5f);
            recenterControl.setImageSize(2.5f, 2.5f);
            recenterControl.setPreRotateX(-45);
            recenterControl.setText(bravebexContext.getResourcesManager().getString(R.string.common_actionbar_recenter));
            recenterControl.setTextPadding(0.4f);
            recenterControl.setTextSize(2.5f, 0.6f);
            recenterControl.setVisibilityChecking(false);
            recenterControl.init();
        }
    }

    public final void createNotificationContainer() {
        if (notificationContainer == null) {
            notificationContainer = new NotificationContainer(bravebexContext);
            ControlsBuilder.setBaseProperties(notificationContainer, 15, 45, 60, .5f, .5f, 40, 60);
            notificationContainer.setPostRotateY(10);
            notificationContainer.setPostRotateX(5);
            notificationContainer.setVisibilityChecking(false);
            notificationContainer.init();
        }
    }

    public Scene getActiveScene() {
        return activeScene;
    }

    public void onSurfaceChanged(int width, int height) {
        FdLog.d(TAG, "onSurfaceChanged");
        GLUtils.printGlErrors("onSurfaceChanged");
    }

    /**
     * Stops but does not destroy the active scene, so onSurfaceCreated can start it again.
     */
    public void onRendererShutdown() {
        FdLog.d(TAG, "onRendererShutdown");
        if (activeScene != null) {
            activeScene.onStop();
        }
        if (cursor != null) {
            cursor.reset();
        }
        touchManager.reset();
        dismissOverlays();
        glEngine.destroy();

        GLUtils.printGlErrors("onRendererShutdown");
    }

    /**
     * Returns false, with no effect, when paused or with no started scene; otherwise the click
     * runs on the next frame.
     */
    public boolean onClick() {
        if (!resumed || activeScene == null || !activeScene.isStarted()) {
            return false;
        }
        pendingCursorAction = 3;
        return true;
    }

    /**
     * The tag is set at once, but the scene is pushed only on the next frame; dialogueTag picks
     * which scenes showInner drops first.
     */
    public void show(Scene scene, String tag, String dialogueTag, int flags) {
        synchronized (actionQueueLock) {
            FdLog.d(TAG, "show: " + scene);
            scene.setTag(tag);
            pendingActions.add(new ActionItem(0, scene, dialogueTag, flags));
        }
    }

    public void show(Scene scene) {
        show(scene, null, null, 0);
    }

    public void dismissScene(Scene scene) {
        synchronized (actionQueueLock) {
            pendingActions.add(new ActionItem(1, scene, null, 0));
        }
    }

    /**
     * Steps on a tagged request: find the topmost scene with that tag. Flags 0 keep that scene and
     * drop all above it; flags 2 with no match drop all; otherwise drop from the match up, or
     * nothing with no match. E.g. with [A, B(t), C]: flags 0 drops C, flags 1 drops C and B.
     */
    public final void showInner(Scene scene, String tag, int flags) {
        FdLog.d(TAG, "showInner: " + scene);
        if (scene == null) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            synchronized (sceneLock) {
                int sceneIndex = findSceneIndexByTag(tag);

                if (flags == 0 && sceneIndex >= 0) {
                    sceneIndex++;
                } else if (flags == 2 && sceneIndex < 0) {
                    sceneIndex = 0;
                }

                if (sceneIndex >= 0 && sceneIndex < scenes.size()) {
                    // Removal goes top-down, and each scene is stopped if started, then destroyed.
                    for (int i = scenes.size() - 1; i >= sceneIndex; i--) {
                        Scene currentScene = scenes.get(i);
                        scenes.remove(currentScene);

                        if (currentScene.isStarted()) {
                            currentScene.onStop();
                        }
                        currentScene.onDestroy();
                    }

                    // The loop always drops the top scene, so clearing activeScene keeps the code
                    // below from stopping an already destroyed scene.
                    activeScene = null;
                }
            }
        }
        // The previous scene is only stopped and stays in the stack, so it becomes active again
        // when the new one is dismissed.
        if (activeScene != null) {
            activeScene.onStop();
        }
        if (cursor != null)
            cursor.reset();

        if (recenterControl != null) {
            boolean isVisible = bravebexContext.getResourcesManager().hasRecenterButton() && scene.isRecenterVisible();
            recenterControl.setVisible(isVisible);
        }
        touchManager.reset();
        activeScene = scene;
        // Order: create, align to the current head angle euler[1], push, start, then notify the
        // listener.
        activeScene.onCreate();
        activeScene.setAxisY(euler[1]);
        synchronized (sceneLock) {
            scenes.add(scene);
        }
        activeScene.onStart();
        if (sceneListener != null) {
            sceneListener.onSceneShown(activeScene);
        }
    }

    /**
     * Given a scene, it is torn down and the listener is told first; if it was active, the new top
     * scene is realigned and started. Given only a tag, the stack is cut as in showInner, with no
     * listener call and no recenter visibility update.
     */
    public final void dismissSceneInner(Scene scene, String tag, int flags) {
        FdLog.d(TAG, "dismissSceneInner: " + scene);
        if (scene != null) {
            if (sceneListener != null) {
                sceneListener.onSceneDismissed(scene);
            }
            synchronized (sceneLock) {
                if (scene.isStarted())
                    scene.onStop();

                scene.onDestroy();
                scenes.remove(scene);

                if (activeScene == scene) {
                    if (cursor != null) {
                        cursor.reset();
                    }

                    if (recenterControl != null) {
                        // Visibility follows the new top scene, or the dismissed scene if the
                        // stack is now empty.
                        boolean isVisible = bravebexContext.getResourcesManager().hasRecenterButton() && (scenes.isEmpty() ? scene.isRecenterVisible() : scenes.get(scenes.size() - 1).isRecenterVisible());
                        recenterControl.setVisible(isVisible);
                    }
                    touchManager.reset();
                    int scenesCount = scenes.size();
                    if (scenesCount > 0) {
                        activeScene = scenes.get(scenesCount - 1);
                        activeScene.setAxisY(euler[1]);
                        activeScene.onStart();
                    } else {
                        activeScene = null;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(tag)) {
            synchronized (sceneLock) {
                int sceneIndex = findSceneIndexByTag(tag);

                if (flags == 0 && sceneIndex >= 0) {
                    sceneIndex++;
                } else if (flags == 2 && sceneIndex < 0) {
                    sceneIndex = 0;
                }
                if (sceneIndex >= 0 && sceneIndex < scenes.size()) {
                    for (int i = scenes.size() - 1; i >= sceneIndex; i--) {
                        Scene currentScene = scenes.get(i);
                        scenes.remove(currentScene);

                        if (currentScene.isStarted()) {
                            currentScene.onStop();
                        }
                        currentScene.onDestroy();
                    }

                    if (cursor != null)
                        cursor.reset();

                    touchManager.reset();
                    int scenesCount = scenes.size();
                    if (scenesCount > 0) {
                        activeScene = scenes.get(scenesCount - 1);
                        activeScene.setAxisY(euler[1]);
                        activeScene.onStart();
                    } else {
                        activeScene = null;
                    }
                }
            }
        }
    }

    /**
     * Searches from the top, so the topmost match wins; -1 if none. tag must be non-null, which
     * callers ensure with TextUtils.isEmpty.
     */
    public final int findSceneIndexByTag(String tag) {
        for (int i = scenes.size() - 1; i >= 0; i--) {
            if (tag.equals(scenes.get(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No listener is called, and activeScene is cleared outside the lock.
     */
    public void removeAllScenes() {
        FdLog.d(TAG, "removeAllScenes: " + this);
        synchronized (sceneLock) {
            for (int i = scenes.size() - 1; i >= 0; i--) {
                Scene currentScene = scenes.get(i);
                if (currentScene.isStarted())
                    currentScene.onStop();

                currentScene.onDestroy();
            }
            scenes.clear();
        }
        activeScene = null;
    }

    /**
     * The Animator is created on first use and advanced in onNewFrame only while resumed.
     */
    public Animation startAnimation(Animation animation, Entity target, String tag, Interpolator interpolator) {
        if (animator == null)
            animator = new Animator();

        animator.startAnimation(animation, target, tag, interpolator);
        return animation;
    }

    public void stopAnimation(String tag) {
        if (animator != null)
            animator.stopAnimation(tag);
    }

    public float[] getEuler() {
        return euler;
    }

    public void setBravebexContext(BravebexContext bravebexContext) {
        this.bravebexContext = bravebexContext;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Resetting lastFrameTime keeps the first frame after resume from getting a delta that spans
     * the pause.
     */
    public void onResume() {
        resumed = true;
        lastFrameTime = 0;
    }

    /**
     * Realigns the active scene and its open dialogue to the current head angle; the cursor must
     * already exist.
     */
    public void onRecentered() {
        if (activeScene != null) {
            activeScene.setAxisY(euler[1]);

            Scene.DialogueScene dialogue = activeScene.getCurrentDialogue();
            if (dialogue != null)
                dialogue.getScene().setAxisY(euler[1]);
            Scene.RecenterListener recenterListener = activeScene.getRecenterListener();
            if (recenterListener != null)
                recenterListener.onRecenter();
        }
        cursor.requestResync();
    }

    public void setCamera(float[] camera) {
        System.arraycopy(camera, 0, cameraMatrix, 0, 16);
    }

    public void setControllerEventsManager(ControllerEventsManager controllerEventsManager) {
        this.controllerEventsManager = controllerEventsManager;
        if (cursor != null)
            cursor.setControllerEventsManager(controllerEventsManager);
    }

    /**
     * Restarts the fps window and frame-time average; the other two averages are kept.
     */
    public void setFpsToLog(boolean fpsToLog) {
        fpsLogging = fpsToLog;
        frameCount = 0;
        fpsWindowStart = 0;
        avgFrameTime = 0;
    }

    public void setRayProvider(IRayProvider rayProvider) {
        this.rayProvider = rayProvider;
        if (cursor != null) {
            cursor.setRayProvider(rayProvider);
        }
    }

    private static class ActionItem {
        /**
         * tag carries the dialogue tag used to choose which scenes to drop.
         */
        public final int actionType; //0 show, 1 dismiss
        public final int flags;
        public final String tag;
        public final Scene scene;

        public ActionItem(int actionType, Scene scene, String tag, int flags) {
            this.actionType = actionType;
            this.scene = scene;
            this.tag = tag;
            this.flags = flags;
        }
    }

    /**
     * Called from showInner and dismissSceneInner: shown after onStart, dismissed before the scene
     * is stopped.
     */
    public interface OnSceneListener {
        void onSceneShown(Scene scene);

        void onSceneDismissed(Scene scene);
    }
}
