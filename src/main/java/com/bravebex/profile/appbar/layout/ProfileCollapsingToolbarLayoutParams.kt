package com.bravebex.profile.appbar.layout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bravebex.feature.profile.R
import com.google.android.material.appbar.CollapsingToolbarLayout

class ProfileCollapsingToolbarLayoutParams : FrameLayout.LayoutParams {
    // 0 = off, 1 = pin, 2 = parallax
    var collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF
        private set
    var parallaxMultiplier = ProfileCollapsingToolbarLayoutParams.DEFAULT_PARALLAX_MULTIPLIER
        private set

    /**
     * Constructs a new instance of `ProfileCollapsingToolbarLayoutParams`.
     * @param width the width, either `#MATCH_PARENT`,
     * `#WRAP_CONTENT` or a fixed size in pixels
     * @param height the height, either `#MATCH_PARENT`,
     * `#WRAP_CONTENT` or a fixed size in pixels
     */
    constructor(width: Int, height: Int) : super(width, height) {}

    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        val a = c.obtainStyledAttributes(
                attrs,
                R.styleable.CollapsingToolbarLayout_Layout
        )
        // Without the attribute, the child neither pins nor moves with parallax.
        collapseMode = a.getInt(
                R.styleable.CollapsingToolbarLayout_Layout_layout_collapseMode,
                CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF
        )
        parallaxMultiplier = a.getFloat(
                R.styleable.CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier,
                ProfileCollapsingToolbarLayoutParams.DEFAULT_PARALLAX_MULTIPLIER
        )
        a.recycle()
    }

    /**
     * Only base params are copied: the mode stays 0 and the multiplier stays at its default.
     */
    constructor(p: ViewGroup.LayoutParams) : super(p)

    companion object {
        /**
         * Default parallax multiplier
         */
        const val DEFAULT_PARALLAX_MULTIPLIER = 0.5f
    }
}
