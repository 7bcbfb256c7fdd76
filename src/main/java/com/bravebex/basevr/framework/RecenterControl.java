/*
 * Builds a recenter button whose click asks the scene manager to recenter; it fades in when
 * head[0] drops below -0.6, fades out when it rises again, and its parent turns about Y opposite
 * to head[1].
 */
package com.bravebex.basevr.framework;

import android.graphics.BitmapFactory;
import android.view.animation.Interpolator;

import com.bravebex.basevr.R;
import com.bravebex.basevr.controls.ButtonWithLabelControl;
import com.bravebex.basevr.controls.Entity;
import com.bravebex.basevr.framework.animation.Animation;

public class RecenterControl extends ButtonWithLabelControl {
    public boolean enabled;
    public boolean wasLookingDown;
    public BravebexContext context;

    public RecenterControl(BravebexContext context) {
        this.context = context;
    }

    @Override
    public void init() {
        super.init();

        final SceneManager sceneManager = context.getSceneManager();
        ResourcesManager resourcesManager = context.getResourcesManager();

        // This anonymous root answers the context and animation requests that the base
        // ParentProvider would return null for, routing animations to the scene manager.
        setParent(new ParentProvider() {
            @Override
            public BravebexContext getBravebexContext() {
                return context;
            }

            @Override
            public Animation startAnimation(Animation animation, Entity entity, String name, Interpolator interpolator) {
                sceneManager.startAnimation(animation, entity, name, interpolator);

                return animation;
            }
        });

        setImageBitmap(BitmapFactory.decodeResource(resourcesManager.getResources(), R.drawable.recenter_btn_normal),
                BitmapFactory.decodeResource(resourcesManager.getResources(), R.drawable.recenter_btn_pressed));

        setOnClickListener((control) -> sceneManager.onRecentered());

        enabled = true;
        wasLookingDown = false;
        // Starts fully transparent; it only appears after updateTilt sees a downward look.
        setAlpha(0);
    }

    /**
     * init must run first so that parent is set; each call turns the parent about Y by the negated
     * head[1].
     */
    public void updateTilt(float[] head) {
        ParentProvider parent = this.parent;

        parent.setPreRotateY(-(double) head[1]);

        boolean lookingDown = head[0] < -.6f;

        // Fades fire only on the edge between states, e.g. head[0] going from -0.5 to -0.7 fades
        // in once, and staying at -0.7 does nothing more.
        if(!wasLookingDown && lookingDown) {
            setTargetAlpha(1f);
        }

        if(wasLookingDown && !lookingDown) {
            setTargetAlpha(0f);
        }

        wasLookingDown = lookingDown;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // Hiding also resets wasLookingDown, so the next downward look fades the control in again.
        // Setting enabled to true does not restore alpha, and updateTilt does not read enabled.
        if(!this.enabled) {
            wasLookingDown = false;

            setAlpha(0);
        }
    }
}
