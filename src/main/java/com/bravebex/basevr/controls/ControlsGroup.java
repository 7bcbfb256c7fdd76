/*
 * A container entity that owns a list of child controls and gives each one a ParentProvider that
 * forwards context and animation requests back to this group. The Animator is created lazily on
 * the first animation request, and each onUpdate advances it before updating the children.
 * onUpdate and onDraw walk the children between freeze and unfreeze calls. addControl keeps the
 * list ordered with sortComparator.
 */
package com.bravebex.basevr.controls;

import android.content.res.Resources;
import android.view.animation.Interpolator;

import com.bravebex.basevr.framework.BravebexContext;
import com.bravebex.basevr.framework.ParentProvider;
import com.bravebex.basevr.framework.ResourcesManager;
import com.bravebex.basevr.framework.SceneManager;
import com.bravebex.basevr.framework.animation.Animation;
import com.bravebex.basevr.framework.animation.Animator;
import com.bravebex.basevr.framework.engine.GlEngine;
import com.bravebex.basevr.utils.FdLog;
import com.bravebex.basevr.utils.FreezableArrayList;

import de.greenrobot.event.EventBus;

import java.util.Comparator;

public class ControlsGroup extends Entity {
    public static float PI2 = (float) (Math.PI * 2);
    /**
     * The last view matrix passed to onDraw. It is null until the first draw.
     */
    public float[] viewCache = null;
    public float[] euler = null;
    public Animator animator = null;
    public final FreezableArrayList<Control> children = new FreezableArrayList<>();
    /**
     * The comparator reverses Control.compare. Comparable controls come before non-comparable
     * ones, lower sortIndex comes first, and with equal indices the control with the larger z
     * comes first.
     */
    public Comparator<Control> sortComparator = (control, anotherControl) -> anotherControl.compare(control);

    /**
     * Set as the parent of every added control. It answers getBravebexContext, startAnimation and
     * getAnimation by calling into this group.
     */
    public ParentProvider provider = new ParentProvider() {
        @Override
        public BravebexContext getBravebexContext() {
            return bravebexContext;
        }

        @Override
        public Animation startAnimation(Animation animation, Entity object, String key, Interpolator interpolator) {
            return ControlsGroup.this.startAnimation(animation, object, key, interpolator);
        }

        @Override
        public Animator.AnimationItem getAnimation(String key) {
            return ControlsGroup.this.getAnimation(key);
        }
    };

    public final BravebexContext bravebexContext;

    public ControlsGroup(final BravebexContext bravebexContext) {
        super();
        // Setting the proxy before bravebexContext is assigned works because the provider reads
        // the field only when it is called.
        provider.setProxy(this);
        this.bravebexContext = bravebexContext;
    }

    public BravebexContext getBravebexContext() {
        return bravebexContext;
    }

    public ParentProvider getParentProvider() {
        return provider;
    }

    public void setProvider(ParentProvider parent) {
        provider.setParentProvider(parent);
    }

    public void setProxy(Entity parent) {
        // A null parent falls back to this group.
        provider.setProxy(parent == null ? this : parent);
    }

    public float[] getEuler() {
        return euler;
    }

    public void setEuler(float[] euler) {
        this.euler = euler;
    }

    public float[] getViewCache() {
        return viewCache;
    }

    public void onUpdate(long timeDelta) {
        // The animator runs first so that the children see this tick's animated values. An
        // exception from one child is logged and skips the rest of the children for this tick, and
        // the finally block still unfreezes the list.
        if (animator != null)
            animator.onUpdate();

        children.freeze();
        try {
            for (int i = 0; i < children.size(); i++)
                children.get(i).onUpdate(timeDelta);
        } catch (Exception e) {
            FdLog.e("ControlsGroup", "onUpdate: " + e);
            e.printStackTrace();
        } finally {
            children.unfreeze();
        }
    }

    public int getChildrenCount() {
        return children.size();
    }

    public void removeAllControls() {
        // Every child is dismissed before the list is cleared.
        children.freeze();

        for (int i = 0; i < children.size(); i++) {
            children.get(i).dismiss();
        }

        children.unfreeze();
        children.clear();
    }

    public void onDraw(GlEngine engine, float[] view, float[] projection, float[] viewProjection, int version) {
        viewCache = view;
        children.freeze();
        for (int i = 0; i < children.size(); i++) {
            final Control control = children.get(i);
            control.onDraw(engine, view, projection, viewProjection, version);
        }
        children.unfreeze();
    }

    public void addControl(final Control control) {
        // The parent is set before init, so init can already start animations through the
        // provider. The list is re-sorted on every add.
        control.setParent(provider);
        children.add(control);
        children.sort(sortComparator);
        control.init();
    }

    public void removeControl(final Control control) {
        // The control is dismissed while it still has its parent, and detached only after it
        // leaves the list.
        control.dismiss();
        children.remove(control);
        control.setParent(null);
    }

    public boolean contains(final Control control){
        return children.contains(control);
    }

    public void sortControls() {
        children.sort(sortComparator);
    }

    public Control getControl(int ind) {
        // An out-of-range index, including a negative one, returns null instead of throwing.
        return ind >= 0 && ind < children.size() ? children.get(ind) : null;
    }

    public Resources getResources() {
        return bravebexContext.getResourcesManager().getResources();
    }

    public String getString(int resId) {
        return bravebexContext.getResourcesManager().getString(resId);
    }

    public EventBus getEventBus() {
        return bravebexContext.getEventBus();
    }

    public ResourcesManager getResourcesManager() {
        return bravebexContext.getResourcesManager();
    }

    public SceneManager getSceneManager() {
        return bravebexContext.getSceneManager();
    }

    public Animation startAnimation(Animation animation, Entity object, String key, Interpolator interpolator) {
        // Always returns the animation it was given, never null, so Control's fallback of setting
        // the value at once is not taken through this group.
        if (animator == null)
            animator = new Animator();
        animator.startAnimation(animation, object, key, interpolator);
        return animation;
    }

    public void stopAnimation(String key) {
        if (animator != null)
            animator.stopAnimation(key);
    }

    public Animator.AnimationItem getAnimation(String key) {
        // Returns null when no animator exists yet, which lets Control start a fresh animation.
        return animator != null ? animator.getAnimation(key) : null;
    }

    public void clearAnimations() {
        // Drops all running animations together. The next startAnimation creates a new animator.
        animator = null;
    }
}
