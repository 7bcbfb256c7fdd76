/*
 * Runs time-based animations on entities, kept in a list plus a tag index. startAnimation
 * registers an AnimationItem and cancels any earlier item under the same tag. onUpdate is called
 * repeatedly: it advances every item from the wall clock through animate and drops those that have
 * completed their loops. Each item drives its Animation through onStart, onAnimate with an
 * interpolated fraction and onStop, or onCancelled when stopped or replaced.
 */
package com.bravebex.basevr.framework.animation;

import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bravebex.basevr.controls.Entity;
import com.bravebex.basevr.utils.FdLog;

import java.util.ArrayList;
import java.util.HashMap;

public class Animator {
    /**
     * The methods here touch both collections only while holding this list's lock.
     */
    public final ArrayList<AnimationItem> animations = new ArrayList<>();
    public HashMap<String, Animator.AnimationItem> animationsByTag = new HashMap<>();

    public Animation startAnimation(Animation animation, Entity entity, String tag, Interpolator interpolator) {
        FdLog.d("animation", "Animator.startAnimation: " + tag);
        AnimationItem item = new AnimationItem(animation, entity, tag, interpolator);
        synchronized (animations) {
            animations.add(item);

            // Untagged items are never indexed, so within this class they end only by finishing,
            // not through stopAnimation.
            if (!TextUtils.isEmpty(tag)) {
                AnimationItem prevItem = animationsByTag.get(tag);
                if (prevItem != null) {
                    FdLog.d("animation", "Animator.stop previous animation: " + tag);
                    AnimationItem.cancel(prevItem);
                    animations.remove(prevItem);
                }

                animationsByTag.put(tag, item);
            }

            return animation;
        }
    }

    public AnimationItem getAnimation(String tag) {
        synchronized (animations) {
            return animationsByTag.get(tag);
        }
    }

    public void stopAnimation(String tag) {
        FdLog.d("animation", "Animator.stopAnimation: " + tag);
        if (!TextUtils.isEmpty(tag)) {
            synchronized (animations) {
                AnimationItem item = animationsByTag.get(tag);

                if (item != null) {
                    AnimationItem.cancel(item);
                    animations.remove(item);

                    animationsByTag.remove(tag);
                }
            }
        }
    }

    public void onUpdate() {
        synchronized (animations) {
            for (int i = 0; i < animations.size(); i++) {
                AnimationItem item = animations.get(i);
                AnimationItem.update(item);
                if (item.isFinished()) {
                    // Stepping i back keeps the element that moved into this slot from being
                    // skipped.
                    animations.remove(i--);
                    final String tag = item.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        animationsByTag.remove(tag);
                    }
                }
            }
        }
    }

    public static class AnimationItem {
        public Animation animation;
        public String tag;
        public long startTime = 0;
        /**
         * -1 marks an item that has not begun; animate then sets it to the number of whole
         * durations elapsed.
         */
        public int completedLoops = -1;
        public Entity entity;
        public boolean stopped;

        public final Interpolator interpolator;


        private AnimationItem(Animation animation, Entity entity, String tag, Interpolator interpolator) {
            this.animation = animation;
            this.entity = entity;
            this.tag = tag;
            this.interpolator = interpolator != null ? interpolator : new LinearInterpolator();
            // Stays true until animate calls onStart.
            this.stopped = true;
        }

        public String getTag() {
            return tag;
        }

        public final boolean hasStarted() {
            return completedLoops >= 0;
        }

        public boolean isStopped() {
            return stopped;
        }

        public boolean isFinished() {
            int loops = animation.getLoops();

            // Loops of 0 or less never finish, so such an animation repeats until it is stopped by
            // tag.
            return loops > 0 && completedLoops >= loops;
        }

        public static void update(AnimationItem item) {
            item.animate();
        }

        public final void animate() {
            final long systemTime = System.currentTimeMillis();
            // The first call fixes the start, pushed forward by the start delay, so time counts
            // from the first update rather than from creation.
            if (startTime == 0) {
                startTime = systemTime + animation.getStartDelay();
            }
            final long deltaTime = systemTime - startTime;

            if(deltaTime < 0) {
                return;
            }

            if(isFinished()) {
                return;
            }

            if (!hasStarted()) {
                animation.onStart(entity);
                stopped = false;
            }

            final long duration = animation.getDuration();
            // A zero or negative duration starts and stops in one call and jumps to the final loop
            // count. With loops of 0 or less that count is 0, isFinished stays false, and the item
            // stays in the list with no further callbacks.
            if (duration <= 0) {
                if (!stopped) {
                    animation.onStop(entity);
                    stopped = true;
                }
                completedLoops = Math.max(animation.getLoops(), 0);

            } else {
                // Example: duration 1000 and loops 2. At 1500 ms completedLoops is 1 and the
                // fraction is 0.5. At 2300 ms it is 2, the item is finished, and the fraction is
                // forced to 1 so the last frame lands exactly on the end.
                completedLoops = (int) (deltaTime / duration);

                final float normalizedTime = isFinished()
                                             ? 1
                                             : (deltaTime % duration) / (float) duration;

                animation.onAnimate(entity, interpolator.getInterpolation(normalizedTime));

                if (isFinished()) {
                    animation.onStop(entity);
                    stopped = true;
                }
            }
        }

        /**
         * Cancelling calls onCancelled whether or not onStart ever ran.
         */
        public static void cancel(AnimationItem item) {
            item.onCancel();
        }

        public final void onCancel() {
            stopped = true;
            animation.onCancelled(entity);
        }
    }
}
