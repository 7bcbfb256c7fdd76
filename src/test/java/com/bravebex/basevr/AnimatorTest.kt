/*
 * Tests the Animator's update loop with Recorder, which counts onStart, onStop and onCancelled and
 * keeps every progress value onAnimate receives. startedAgo starts an animation and then backdates
 * its startTime, so a single onUpdate sees a chosen elapsed time without the test waiting. The
 * cases cover the start delay, progress within a loop, the end of the last loop, a zero-length
 * animation and replacement under a tag.
 */
package com.bravebex.basevr

import com.bravebex.basevr.controls.Entity
import com.bravebex.basevr.framework.animation.Animation
import com.bravebex.basevr.framework.animation.Animator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnimatorTest {

    /**
     * Duration, loops and delay are fixed per instance; a default of one loop and no delay.
     */
    private class Recorder(private val durationMs: Long, private val loopCount: Int = 1, private val delay: Long = 0) : Animation {
        val progress = mutableListOf<Float>()
        var started = 0
        var stopped = 0
        var cancelled = 0
        override fun getLoops() = loopCount
        override fun getDuration() = durationMs
        override fun getStartDelay() = delay
        override fun onStart(entity: Entity) { started++ }
        override fun onAnimate(entity: Entity, progress: Float) { this.progress += progress }
        override fun onStop(entity: Entity) { stopped++ }
        override fun onCancelled(entity: Entity) { cancelled++ }
    }

    /** Starts the animation and makes it look as if it began elapsedMs ago. */
    private fun Animator.startedAgo(animation: Animation, tag: String, elapsedMs: Long) {
        startAnimation(animation, Entity(), tag, null)
        // Works because getAnimation returns the live entry the animator updates, not a copy.
        getAnimation(tag).startTime = System.currentTimeMillis() - elapsedMs
    }

    @Test
    fun nothingRunsBeforeTheStartDelay() {
        val animator = Animator()
        // A 60 s delay cannot pass during the test, so onUpdate neither starts nor animates it.
        val animation = Recorder(durationMs = 500, delay = 60_000)
        animator.startAnimation(animation, Entity(), "a", null)
        animator.onUpdate()
        assertEquals(0, animation.started)
        assertTrue(animation.progress.isEmpty())
    }

    @Test
    fun progressIsTheElapsedFractionOfTheCurrentLoop() {
        val animator = Animator()
        val animation = Recorder(durationMs = 1000, loopCount = 3)
        // 1250 ms into 1000 ms loops is 250 ms into the second of three loops, so progress is 250
        // / 1000 = 0.25; the 0.02 tolerance covers the time between backdating and onUpdate.
        animator.startedAgo(animation, "a", 1250)
        animator.onUpdate()
        assertEquals(1, animation.started)
        assertEquals(0.25f, animation.progress.single(), 0.02f)
        assertEquals(0, animation.stopped)
    }

    @Test
    fun aFinishedAnimationEndsExactlyAtOneStopsAndIsRemoved() {
        val animator = Animator()
        val animation = Recorder(durationMs = 1000)
        // 1700 ms exceeds the single 1000 ms loop, so progress is clamped to exactly 1 before the
        // stop and removal.
        animator.startedAgo(animation, "a", 1700)
        animator.onUpdate()
        assertEquals(1f, animation.progress.single(), 0f)
        assertEquals(1, animation.stopped)
        assertNull(animator.getAnimation("a"))
    }

    @Test
    fun aZeroLengthAnimationStartsAndStopsOnceAndIsRemoved() {
        val animator = Animator()
        val animation = Recorder(durationMs = 0)
        animator.startAnimation(animation, Entity(), "a", null)
        animator.onUpdate()
        // The second update must not start or stop it again, since it was removed after the first.
        animator.onUpdate()
        assertEquals(1, animation.started)
        assertEquals(1, animation.stopped)
        assertNull(animator.getAnimation("a"))
    }

    @Test
    fun aNewAnimationUnderTheSameTagCancelsTheOldOne() {
        val animator = Animator()
        val first = Recorder(durationMs = 1000)
        val second = Recorder(durationMs = 1000)
        animator.startAnimation(first, Entity(), "a", null)
        // Starting under a tag already in use cancels the old animation at once; from then on only
        // the new one is animated.
        animator.startAnimation(second, Entity(), "a", null)
        assertEquals(1, first.cancelled)
        animator.onUpdate()
        assertTrue(first.progress.isEmpty())
        assertFalse(second.progress.isEmpty())
    }
}
