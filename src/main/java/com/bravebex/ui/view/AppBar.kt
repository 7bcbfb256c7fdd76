/*
 * Toolbar that reads a navigation mode and two icon tint colors from XML, installs a close or
 * arrow navigation icon for the mode, and tints the navigation and overflow icons. The icon is
 * installed before applyColors so it gets tinted. Icons replaced later stay untinted until
 * applyColors runs again.
 */
package com.bravebex.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bravebex.ui.R

open class AppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    val navigationIconColor: Int
        get

    val overflowIconColor: Int
        get

    init {
        // When no style is given, defaults come from the theme's toolbarStyle.
        context.obtainStyledAttributes(attrs, R.styleable.AppBar, defStyleAttr, 0).apply {
            val navigationMode = getInt(R.styleable.AppBar_navigationType, 0)
            navigationIconColor = getColor(R.styleable.AppBar_navigationIconColor, Color.BLACK)
            overflowIconColor = getColor(R.styleable.AppBar_overflowIconColor, Color.BLACK)

            recycle()

            setNavigationMode(navigationMode)

            applyColors()
        }
    }

    private fun setNavigationMode(mode: Int) {
        val navigationIcon = getNavigationIcon(mode)
        // Modes without an icon leave whatever navigation icon the Toolbar already has.
        if (navigationIcon != null) {
            setNavigationIcon(navigationIcon)
        }
    }

    fun applyColors() {
        // A transparent color skips tinting, leaving the icon's own colors.
        if (navigationIconColor != Color.TRANSPARENT) {
            navigationIcon?.setColorFilter(navigationIconColor, PorterDuff.Mode.SRC_ATOP)
        }

        if (overflowIconColor != Color.TRANSPARENT) {
            overflowIcon?.setColorFilter(overflowIconColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    // 1 = back arrow, 2 = close icon, anything else = no icon
    fun getNavigationIcon(mode: Int): Drawable? =
        when (mode) {
            2 -> ContextCompat.getDrawable(context, R.drawable.ic_close)
            1 -> createArrowDrawable()
            else -> null
        }

    private fun createArrowDrawable(): DrawerArrowDrawable {
        return DrawerArrowDrawable(context).apply {
            // Progress 1 draws the finished arrow rather than the three-line shape; alpha 255 is
            // fully opaque.
            progress = 1f
            alpha = 255
        }
    }

    companion object
}
