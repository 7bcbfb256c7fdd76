/*
 * Hosts a Google VR stereo view and routes its renderer callbacks, touches, Cardboard trigger and
 * magnet events into one SceneManager. onCreate builds the managers in a fixed order: sound,
 * scenes, resources, then the BravebexContext that is handed back to the scene manager, before the
 * view, controller and headset wiring that use them. The lifecycle methods keep these parts in
 * step: onStart and onStop register the activity on the default EventBus and start or stop the
 * controller, and onResume and onPause resume or pause sounds, scenes and the magnet sensor while
 * posting a sticky ActivityStatusEvent. onDestroy releases the managers and nulls their fields. A
 * touch release, the trigger and a MagnetEvent each end in SceneManager.onClick.
 */
package com.bravebex.basevr.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;
import com.bravebex.basevr.R;
import com.bravebex.basevr.events.ActivityStatusEvent;
import com.bravebex.basevr.events.MagnetEvent;
import com.bravebex.basevr.receivers.OnHeadphoneReceiver;
import com.bravebex.basevr.utils.FdLog;
import com.google.vr.sdk.base.AndroidCompat;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrActivity;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;
import com.google.vr.sdk.controller.Controller;
import com.google.vr.sdk.controller.ControllerManager;

import de.greenrobot.event.EventBus;

import javax.microedition.khronos.egl.EGLConfig;

public class SceneActivity extends GvrActivity {
    public static final String logTag = "SceneActivity";

    /**
     * Default bus shared across the app; the onEvent handler below only receives events between
     * registration in onStart and unregistration in onStop.
     */
    public EventBus eventBus = EventBus.getDefault();

    public BravebexContext bravebexContext = null;
    public SoundManager soundManager = null;
    public SceneManager sceneManager = null;
    public ResourcesManager resourcesManager = null;
    public RelativeLayout rootLayout = null;

    public ControllerManager controllerManager = null;
    public Controller controller = null;
    public ControllerEventsManager controllerEventsManager = null;
    public ComponentName headphoneReceiverName = null;
    /**
     * Read only in onResume, where the magnet sensor is started while this is false and the magnet
     * preference is on.
     */
    public boolean magnetStarted = false;

    public String vuforiaLicenseKey = null;

    // Convenience static methods.
    public static SceneManager sceneManagerOf(SceneActivity container) {
        // The renderer callbacks read the field through this helper on every call instead of
        // capturing it, so once onDestroy nulls it they see null and skip work.
        return container.sceneManager;
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);

        AndroidNetworking.initialize(getApplicationContext());
        soundManager = new SoundManager();
        sceneManager = new SceneManager();

        resourcesManager = new ResourcesManager(getApplicationContext());

        // The scene manager must exist before the context that bundles it; setting the context
        // back on it gives scenes access to resources and the event bus.
        bravebexContext = new BravebexContext(sceneManager, resourcesManager, eventBus);
        sceneManager.setBravebexContext(bravebexContext);

        rootLayout = new RelativeLayout(this);
        rootLayout.setKeepScreenOn(true);

        final GvrView gvrView = new GvrView(this);

        gvrView.setRenderer(new GvrView.StereoRenderer() {
            // Both buffers are allocated once and overwritten at offset 0 on each frame, so
            // SceneManager receives the same arrays every frame with fresh contents: 16 floats for
            // the 4x4 head matrix and 3 for the angles.
            public final float[] headView = new float[16];
            public float[] eulerAngles = new float[3];

            @Override
            public void onNewFrame(final HeadTransform headTransform) {
                headTransform.getHeadView(headView, 0);
                headTransform.getEulerAngles(eulerAngles, 0);

                final SceneManager currentSceneManager = sceneManagerOf(SceneActivity.this);
                if (currentSceneManager != null) {
                    currentSceneManager.onNewFrame(headView, eulerAngles);
                }
            }

            @Override
            public void onDrawEye(final Eye eye) {
                final SceneManager currentSceneManager = sceneManagerOf(SceneActivity.this);
                if (currentSceneManager != null) {
                    // Near and far clip planes of 0.1 and 300 in scene units; anything farther
                    // than 300 from the eye is not drawn.
                    currentSceneManager.onDrawEye(eye.getType(), eye.getEyeView(), eye.getPerspective(0.1f, 300f));
                }
            }

            @Override
            public void onFinishFrame(final Viewport viewport) {
                final SceneManager currentSceneManager = sceneManagerOf(SceneActivity.this);
                if (currentSceneManager != null) {
                    currentSceneManager.onFinishFrame();
                }
            }

            @Override
            public void onSurfaceChanged(final int width, final int height) {
                final SceneManager currentSceneManager = sceneManagerOf(SceneActivity.this);
                if (currentSceneManager != null) {
                    currentSceneManager.onSurfaceChanged(width, height);
                }
            }

            @Override
            public void onSurfaceCreated(final EGLConfig config) {
                final SceneManager currentSceneManager = sceneManagerOf(SceneActivity.this);
                if (currentSceneManager != null) {
                    currentSceneManager.onSurfaceCreated(config);
                }
            }

            @Override
            public void onRendererShutdown() {
                final SceneManager currentSceneManager = sceneManagerOf(SceneActivity.this);
                if (currentSceneManager != null) {
                    currentSceneManager.onRendererShutdown();
                }

            }
        });

        rootLayout.addView(gvrView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // rootLayout becomes the first child of the content frame, which the stereo switch lookup
        // further down relies on.
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sustained performance mode is only turned on when async reprojection is available.
        if (gvrView.setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode(this, true);
        }
        setGvrView(gvrView, false);

        gvrView.setOnCloseButtonListener(this::closeApp);
        gvrView.setOnTouchListener(this::handleTouch);
        // Stores half the interpupillary distance, so a reported distance of 0.064 is passed on as
        // 0.032.
        sceneManager.setHalfInterpupillaryDistance(gvrView.getInterpupillaryDistance() / 2);

        // The events manager is the connection listener of ControllerManager and the event
        // listener of the controller, and it receives the controller only after the manager
        // creates it, so these five steps must stay in this order.
        controllerEventsManager = new ControllerEventsManager(sceneManager, gvrView);
        controllerManager = new ControllerManager(this, controllerEventsManager);
        controller = controllerManager.getController();
        controller.setEventListener(controllerEventsManager);
        controllerEventsManager.setController(controller);

        sceneManager.setControllerEventsManager(controllerEventsManager);
        // The same ComponentName is kept in a field so onDestroy can unregister exactly this
        // receiver.
        headphoneReceiverName = new ComponentName(this, OnHeadphoneReceiver.class);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
            audioManager.registerMediaButtonEventReceiver(headphoneReceiverName);

        ImageView stereoSwitch = new ImageView(getApplicationContext());

        stereoSwitch.setImageResource(R.drawable.icon_stereo_mono_switch);
        // Each tap flips between stereo and mono rendering.
        stereoSwitch.setOnClickListener(view -> gvrView.setStereoModeEnabled(!gvrView.getStereoModeEnabled()));

        // Dimension resources are converted to whole pixels; width is used for both sides, so the
        // button is square.
        int width = Math.round(getResources().getDimension(R.dimen.scene_activity_button_size));
        int margins = Math.round(getResources().getDimension(R.dimen.scene_activity_button_margins));
        // Child 0 of the content frame is the rootLayout set above; the cast fails if any other
        // view is placed first.
        RelativeLayout contentRoot = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Left and bottom margins only, pinning the switch to the bottom-left corner.
        lp.setMargins(margins, 0, 0, margins);
        contentRoot.addView(stereoSwitch, lp);
    }

    private void closeApp() {
        actionCloseApp();
    }

    /**
     * Returns true for every event so the view keeps receiving the gesture; a click fires on
     * release, and a press alone does nothing.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (sceneManager != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_UP:
                    sceneManager.onClick();
                    break;
                default:
            }
        }
        return true;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public SceneManager getSceneManager() {
        return sceneManager;
    }

    public ResourcesManager getResourcesManager() {
        return resourcesManager;
    }

    public BravebexContext getBravebexContext() {
        return bravebexContext;
    }

    @Override
    public void onResume() {
        super.onResume();

        soundManager.resumeSounds();
        // Sticky, so a subscriber that registers later still gets the latest foreground state
        // right away.
        eventBus.postSticky(new ActivityStatusEvent(true));

        // Moves the settings holder from the top to the bottom of its parent and its button to the
        // bottom-right corner; each step is skipped when the view is absent.
        View uiSettingHolder = findViewById(R.id.ui_settings_button_holder);
        if (uiSettingHolder != null) {
            final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) uiSettingHolder.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            View settingBtn = uiSettingHolder.findViewById(R.id.ui_settings_button);
            if (settingBtn != null) {
                final FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) settingBtn.getLayoutParams();
                flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
        }
        // The alignment marker is hidden on each resume.
        View uiAlignmentMarker = findViewById(R.id.ui_alignment_marker);
        if (uiAlignmentMarker != null) {
            uiAlignmentMarker.setVisibility(View.GONE);
        }

        sceneManager.onResume();
        if (!magnetStarted && isMagnetEnabled()) {
            MagnetSensorFactory.start(this);
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume in reverse. super.onPause is wrapped so an exception from it is printed
        // rather than thrown out of the lifecycle call.
        MagnetSensorFactory.stop();
        eventBus.postSticky(new ActivityStatusEvent(false));
        sceneManager.onPause();
        soundManager.pauseAllSounds();
        try {
            super.onPause();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // After these fields are nulled, renderer callbacks and the magnet handler see no scene
        // manager and skip.
        resourcesManager.dismiss();
        resourcesManager = null;

        soundManager.dismiss();
        soundManager = null;

        sceneManager.removeAllScenes();
        sceneManager = null;
        bravebexContext = null;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
            audioManager.unregisterMediaButtonEventReceiver(headphoneReceiverName);

        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            // The check avoids registering twice across repeated starts; a registration failure is
            // printed and logged instead of crashing the start.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FdLog.e(logTag, e.toString());
        }
        FdLog.d(logTag, "onStart");
        // The controller starts after bus registration, and onStop stops it before unregistering,
        // so the two are torn down in reverse order.
        controllerManager.start();
    }

    @Override
    public void onStop() {
        FdLog.d(logTag, "onStop");
        controllerManager.stop();

        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FdLog.e(logTag, e.toString());
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish; it takes the same path as the close button.
        actionCloseApp();
    }

    public void actionCloseApp() {
        try {
            // Brings up the home screen in a new task, then finishes this activity; each step has
            // its own try so a failure in one still lets the other run.
            final Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } catch (final Exception e) {
            FdLog.e(logTag, e);
        }

        try {
            finish();
        } catch (final Exception e) {
            FdLog.e(logTag, e);
        }
    }

    @Override
    public void onCardboardTrigger() {
        super.onCardboardTrigger();
        // The trigger is treated like a tap, after the base class has handled it.
        sceneManager.onClick();
    }

    /**
     * A pull of the Cardboard magnet (or the headset button, see OnHeadphoneReceiver) clicks like
     * the trigger.
     */
    public void onEvent(MagnetEvent event) {
        // Guards against a magnet event arriving while the scene manager is null.
        if (sceneManager != null) {
            sceneManager.onClick();
        }
    }

    public boolean isMagnetEnabled() {
        // Reads the stored magnet-click preference, which is off unless it has been set.
        return resourcesManager.getProperty("PREFERENCE_MAGNET_CLICK", false);
    }
}
