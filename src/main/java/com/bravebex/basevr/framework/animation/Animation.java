package com.bravebex.basevr.framework.animation;

import com.bravebex.basevr.controls.Entity;

/**
 * One animation run by Animator on an entity. After getStartDelay ms, onStart is called once, then
 * onAnimate with the interpolated progress (0..1) on every update for getLoops loops of
 * getDuration ms each, then onStop. onCancelled is called instead when it is stopped or replaced.
 */
public interface Animation {
    int getLoops();

    long getDuration();

    long getStartDelay();

    void onStart(Entity entity);

    void onAnimate(Entity entity, float progress);

    void onStop(Entity entity);

    void onCancelled(Entity entity);
}
