/*
 * Helpers for views: show or hide the soft keyboard through InputMethodManager, load drawables,
 * fade views in and out over 200 ms, add to current paddings or margins, and offset a view by the
 * status bar height. Each helper is independent. The top-offset helpers call addPaddings or
 * addMargins, and the status-bar helpers call those with the height that UiMetrics reports.
 */
package com.bravebex.utils.kotlin

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.bravebex.utils.UiMetrics

inline fun View.showKeyboard() = (context.getSystemService(
    Context.INPUT_METHOD_SERVICE
) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)

inline fun View.hideKeyboard() = (context.getSystemService(
    Context.INPUT_METHOD_SERVICE
) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)

/**
 * checkNotNull throws IllegalStateException if the resource yields no drawable.
 */
inline fun View.getDrawable(@DrawableRes id: Int): Drawable = checkNotNull(ContextCompat.getDrawable(context, id))

inline fun TextView.setLeftCompoundDrawable(
    @DrawableRes drawableRes: Int
) {
    // The icon becomes a square sized to the text size in pixels, so textSize 42.0 gives bounds
    // 42x42, and it is set as the start drawable. A null lookup leaves the view unchanged.
    AppCompatResources.getDrawable(context, drawableRes)?.apply {
        val drawableSize = textSize.toInt()
        setBounds(0, 0, drawableSize, drawableSize)
        setCompoundDrawablesRelative(this, null, null, null)
    }
}

inline fun View.animateToShow(): View = apply {
    animate()
        .alpha(1f)
        .setDuration(200)
        .withStartAction {
            // Alpha is reset to 0 first, so the fade always starts from transparent, even on a
            // view that is already visible.
            alpha = 0f
            visibility = View.VISIBLE
        }
        .start()
}

inline fun View.animateToGone(crossinline endAction: () -> Unit = {}): View? {
    // Returns null without animating when already GONE. Otherwise endAction runs after the fade,
    // once visibility is GONE.
    return if (visibility == View.GONE) {
        null
    } else {
        apply {
            animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction {
                    this.visibility = View.GONE
                    endAction()
                }
                .start()
        }
    }
}

/**
 * Returns null when already INVISIBLE, and the view otherwise.
 */
inline fun View.animateToInvisible(): View? =
    if (visibility == View.INVISIBLE) {
        null
    } else {
        apply {
            animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction {
                    this.visibility = View.INVISIBLE
                }
                .start()
        }
    }

inline fun View.addTopPadding(padding: Int) {
    addPaddings(0, padding, 0, 0)
}

inline fun View.addTopMargin(margin: Int) {
    addMargins(0, margin, 0, 0)
}

inline fun View.addPaddings(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    // Values are added to the current padding, so calls add up: paddingTop 10 plus top 24 gives
    // 34.
    setPadding(
        paddingLeft + left,
        paddingTop + top,
        paddingRight + right,
        paddingBottom + bottom
    )
}

inline fun View.addMargins(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    // Throws if layoutParams is not a MarginLayoutParams. Margins add up the same way as paddings.
    with(layoutParams as ViewGroup.MarginLayoutParams) {
        setMargins(
            leftMargin + left,
            topMargin + top,
            rightMargin + right,
            bottomMargin + bottom
        )
    }
}

inline fun View.addPaddingToOffsetStatusBar() {
    // Does nothing below Lollipop, and each call adds the status bar height again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        addTopPadding(UiMetrics.from(this).statusBarHeight)
    }
}

inline fun View.addMarginToOffsetStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        addTopMargin(UiMetrics.from(this).statusBarHeight)
    }
}
