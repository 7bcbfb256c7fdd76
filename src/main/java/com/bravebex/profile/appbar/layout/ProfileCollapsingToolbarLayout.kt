/*
 * A FrameLayout meant to sit directly inside an AppBarLayout, which moves its children as the app
 * bar scrolls and publishes a collapse progress from 0 (expanded) to 1 (collapsed). Once attached
 * it listens for offset changes; each change shifts pinned and parallax children through per-view
 * offset helpers, fades the card scrim and gradient, and decides whether the layout now counts as
 * collapsed. A change of that decision either jumps the progress or animates it, and every value
 * goes out through collapsingProgressStream. Layout sets the minimum height from the appBar child,
 * so children with the ids appBar, cardScrim and cardGradient are required.
 */
package com.bravebex.profile.appbar.layout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.bravebex.feature.profile.R
import com.bravebex.profile.appbar.ProfileAppBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jakewharton.rxrelay2.BehaviorRelay

import timber.log.Timber

class ProfileCollapsingToolbarLayout : FrameLayout, AppBarLayout.OnOffsetChangedListener {
    private val animationDuration = 300L
    private var currentOffset: Int = 0
    private var animationProgress = 0f
    /**
     * Fraction of the collapsible range, above the minimum height, that must remain visible; see
     * getScrimVisibleHeightTrigger for a worked value.
     */
    private val animationTrigger = 0.3
    /**
     * Set once a state has been applied without animation, so that later updates before the first
     * layout are skipped.
     */
    private var forcedInit = false

    private val secondaryScrimInterpolator = AccelerateDecelerateInterpolator()
    private var animator: ValueAnimator? = null
    /**
     * Null until the first decision, so the first update always applies a state even if it is
     * expanded.
     */
    private var collapsed: Boolean? = null

    /**
     * A BehaviorRelay keeps the latest progress and hands it to each new subscriber.
     */
    val collapsingProgressStream: BehaviorRelay<Float> = BehaviorRelay.create<Float>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (getParent() as? AppBarLayout)?.addOnOffsetChangedListener(this)

        ViewCompat.requestApplyInsets(this)
    }

    override fun onDetachedFromWindow() {
        val parent = getParent()
        if (parent is AppBarLayout) {
            parent.removeOnOffsetChangedListener(this)
        }

        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Make sure that each of our children get laid out correctly
        var i = 0
        val childCount = getChildCount()
        while (i < childCount) {
            val child = getChildAt(i)

            getViewOffsetHelper(child).onViewLayout()

            i++
        }

        val bar = findViewById<ProfileAppBar>(R.id.appBar)
        // The app bar's height plus its margins becomes the collapsed height, so height -
        // minimumHeight is the scroll range used below.
        this.setMinimumHeight(getHeightWithMargins(bar))
        updateCollapsingState()
        updateViewsWithProgressAnimation()
    }

    fun updateViewsWithProgressAnimation() {
        // Offsets are zero or negative, so abs gives 0 when expanded and 1 when fully scrolled;
        // with height 600, minimum 200 and offset -100 this is 0.25.
        val scrolledFraction = Math.abs(currentOffset / (height - minimumHeight).toFloat())
        val cardScrim = findViewById<View>(R.id.cardScrim)
        // Scrim and gradient use the same interpolated value, so their alphas always sum to 1 as
        // one fades in and the other fades out.
        cardScrim.alpha = secondaryScrimInterpolator.getInterpolation(scrolledFraction)
        val cardGradient = findViewById<View>(R.id.cardGradient)
        cardGradient.alpha = 1 - secondaryScrimInterpolator.getInterpolation(scrolledFraction)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val cardScrim = findViewById<View>(R.id.cardScrim)
        cardScrim.layoutParams.height = getHeight()
    }

    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // Repeated offsets are ignored, and so are offsets before layout, because the maths below
        // needs real heights.
        if (currentOffset != verticalOffset && isLaidOut) {
            currentOffset = verticalOffset

            var i = 0
            val childCount = getChildCount()
            while (i < childCount) {
                val child = getChildAt(i)
                // The cast holds because checkLayoutParams and generateLayoutParams make every
                // child carry this params type.
                val lp = child.getLayoutParams() as ProfileCollapsingToolbarLayoutParams
                val offsetHelper = getViewOffsetHelper(child)

                when (lp.collapseMode) {
                    // Pinned child
                    CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN -> {
                        // Pushing a pinned child down by the scrolled distance keeps it still on
                        // screen; the clamp stops it below 0 and past the bottom of this layout.
                        offsetHelper.setTopAndBottomOffset(
                                constrain(
                                        -verticalOffset,
                                        0,
                                        getMaxOffsetForPinChild(child)
                                )
                        )
                    }
                    // Parallax child
                    CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX -> {
                        // With the default multiplier 0.5 and offset -100, the child moves down
                        // 50, so it scrolls at half the speed of the content.
                        offsetHelper.setTopAndBottomOffset(
                                Math.round(-verticalOffset * lp.parallaxMultiplier)
                        )
                    }
                }
                i++
            }

            updateCollapsingState()
            updateViewsWithProgressAnimation()
        }
    }

    fun getHeightWithMargins(view: View): Int {
        val params = view.getLayoutParams()
        if (params is MarginLayoutParams) {
            return view.getHeight() + params.topMargin + params.bottomMargin
        }
        return view.getHeight()
    }

    /**
     * When this returns false, ViewGroup converts the params through generateLayoutParams(p),
     * which is how every child ends up with this type.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is ProfileCollapsingToolbarLayoutParams
    }

    override fun generateDefaultLayoutParams(): ProfileCollapsingToolbarLayoutParams {
        return ProfileCollapsingToolbarLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ProfileCollapsingToolbarLayoutParams {
        return ProfileCollapsingToolbarLayoutParams(getContext(), attrs)
    }

    protected override fun generateLayoutParams(p: ViewGroup.LayoutParams): ProfileCollapsingToolbarLayoutParams {
        return ProfileCollapsingToolbarLayoutParams(p)
    }

    /**
     * Keeps one helper per view in a view tag, so the same helper and its state are reused on
     * every layout and scroll.
     */
    fun getViewOffsetHelper(view: View): ViewOffsetHelper {
        val tag = view.getTag(com.google.android.material.R.id.view_offset_helper)
        if (tag is ViewOffsetHelper) {
            return tag
        }
        val helper = ViewOffsetHelper(view)
        view.setTag(com.google.android.material.R.id.view_offset_helper, helper)
        return helper
    }

    fun getMaxOffsetForPinChild(child: View): Int {
        val offsetHelper = getViewOffsetHelper(child)
        val lp = child.getLayoutParams() as ProfileCollapsingToolbarLayoutParams
        // Space left below the child's laid-out top; with height 600, layout top 100, child height
        // 56 and no margin, the child can move 444 pixels.
        return getHeight() - offsetHelper.getLayoutTop() -
                child.getHeight() - lp.bottomMargin
    }

    fun updateCollapsingState() {
        // Before the first layout only a single unanimated state is applied, and later calls wait
        // until layout has happened.
        if (!isLaidOut && forcedInit) {
            // Before the first layout, only apply the initial state once
            return
        }

        val shouldCollapsed = shouldCollapse()
        // Animation is used only once the view is laid out and outside the layout editor;
        // otherwise the progress jumps straight to 0 or 1.
        updateCollapsingState(shouldCollapsed, ViewCompat.isLaidOut(this) && !isInEditMode)
    }

    fun updateCollapsingState(shouldCollapsed: Boolean, animate: Boolean) {
        // Acts only when the decision changes, so scrolling within one side does not restart the
        // animation.
        if (collapsed == null || collapsed != shouldCollapsed) {
            if (animate) {
                Timber.d("Animating to " + if (shouldCollapsed) "collapsed" else "expanded")
                animateCollapseState(shouldCollapsed)
            } else {
                Timber.d("Setting values to " + if (shouldCollapsed) "collapsed" else "expanded")
                setCollapseState(shouldCollapsed)
            }
            collapsed = shouldCollapsed
        }
    }

    private fun setCollapseState(shouldCollapsed: Boolean) {
        forcedInit = true
        setCollapseProgress(if (shouldCollapsed) 1.0f else 0.0f)
    }

    fun animateCollapseState(shouldCollapsed: Boolean) {
        // A running animator is cancelled and reused with new end values; it keeps the
        // interpolator chosen for the direction it was created for.
        if (animator?.isRunning == true) {
            animator?.cancel()
        } else {
            animator = createAnimator(shouldCollapsed)
        }

        // Starting from the last emitted progress lets a reversed animation continue from where it
        // stopped instead of jumping.
        animator?.setFloatValues(
                animationProgress, if (shouldCollapsed) 1.0f else 0.0f)

        animator?.start()
    }

    fun createAnimator(shouldCollapsed: Boolean): ValueAnimator {
        val animator = ValueAnimator()
        animator.duration = animationDuration
        animator.interpolator = if (shouldCollapsed)
            FastOutLinearInInterpolator()
        else
            LinearOutSlowInInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            setCollapseProgress(value)
        }
        return animator
    }

    private fun setCollapseProgress(progress: Float) {
        collapsingProgressStream.accept(progress)
        animationProgress = progress
    }

    fun shouldCollapse(): Boolean {
        // height + currentOffset is the visible height, and the layout counts as collapsed once
        // that height falls below the trigger.
        return height + currentOffset < getScrimVisibleHeightTrigger()
    }

    fun getScrimVisibleHeightTrigger(): Int {
        val triggerHeight = ViewCompat.getMinimumHeight(this)
        return if (triggerHeight > 0) {
            // With height 600 and minimum 200 the trigger is 200 + 400 * 0.3 = 320, so the layout
            // collapses once the offset goes below -280; with no minimum it would be 600 * 0.3 =
            // 180.
            val calculatedHeight = Math.min(
                    triggerHeight + ((height - triggerHeight) * animationTrigger).toInt(),
                    height
            )
            calculatedHeight
        } else {
            (height * this.animationTrigger).toInt()
        }
    }

    fun constrain(amount: Int, low: Int, high: Int): Int {
        return if (amount < low) low else if (amount > high) high else amount
    }
}
