/*
 * Draws a Drawable divider after each visible child except the adapter's last item. In VERTICAL
 * orientation it sits along the bottom edge, and in HORIZONTAL along the right edge.
 * getItemOffsets reserves the divider's intrinsic height or width at that edge, and onDraw paints
 * the divider inside that reserved strip of each child's decorated bounds. Subclasses can inset
 * both ends through sideOffset and skip children through canDraw. Orientation values other than
 * the two constants draw nothing.
 */
package com.bravebex.ui.recycler.decoration

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class DividerItemDecoration(
    val orientation: Int,
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = LinearLayoutManager.HORIZONTAL
        const val VERTICAL = LinearLayoutManager.VERTICAL
    }

    /**
     * Reused for every child on each draw pass.
     */
    private val bounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        when (orientation) {
            VERTICAL -> {
                drawVertical(c, parent)
            }
            HORIZONTAL -> {
                drawHorizontal(c, parent)
            }
        }
    }

    @SuppressLint("NewApi")
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        // Example: width 400, padding 16 on each side and sideOffset 8 give left 24 and right 376.
        val left = parent.paddingLeft + sideOffset(parent)
        val right = parent.width - parent.paddingRight - sideOffset(parent)
        // Clips to the padding regardless of clipToPadding, unlike drawHorizontal.
        canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding the translation keeps the divider attached to a child that is being animated.
            val bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child))
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            if (conditionsToDrawSucceed(parent, child)) {
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    @SuppressLint("NewApi")
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        // Without clipToPadding, the divider spans the full height minus sideOffset at each end,
        // and nothing is clipped.
        if (parent.clipToPadding) {
            top = parent.paddingTop + sideOffset(parent)
            bottom = parent.height - parent.paddingBottom - sideOffset(parent)
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        } else {
            top = sideOffset(parent)
            bottom = parent.height - sideOffset(parent)
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
            val right = bounds.right + Math.round(child.translationX)
            val left = right - divider.intrinsicWidth
            divider.setBounds(left, top, right, bottom)
            if (conditionsToDrawSucceed(parent, child)) {
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Children without a divider get no extra space, so space is reserved only where a divider
        // is drawn.
        if (!conditionsToDrawSucceed(parent, view)) {
            outRect.setEmpty()
        } else {
            if (orientation == VERTICAL) {
                outRect.set(0, 0, 0, divider.intrinsicHeight)
            } else if (orientation == HORIZONTAL) {
                outRect.set(0, 0, divider.intrinsicWidth, 0)
            }
        }
    }

    // No divider after the last item
    private fun conditionsToDrawSucceed(parent: RecyclerView, child: View): Boolean {
        // Example: with 5 items, the child at position 4 gets no divider. With no adapter the
        // count is 0, so only a child whose position is NO_POSITION (-1) is skipped.
        return parent.getChildAdapterPosition(child) != (parent.adapter?.itemCount ?: 0) - 1 &&
                canDraw(parent, child)
    }

    /**
     * Inset applied at both ends of each divider; 0 by default.
     */
    protected open fun sideOffset(parent: RecyclerView): Int = 0

    /**
     * Extra per-child filter, combined with the last-item check.
     */
    protected open fun canDraw(parent: RecyclerView, child: View): Boolean = true
}
