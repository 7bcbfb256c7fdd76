/*
 * Draws a white dashed cross through the view's center, each arm running from the center to one
 * edge, so the dash pattern starts at the center in all four directions.
 */
package com.bravebex.upload.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bravebex.utils.AndroidUtils

class ViewWithDottedCross(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint = Paint()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.setARGB(255, 255, 255, 255)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = AndroidUtils.dpToPx(context, 1.5f)
        // Each dash is 5 px drawn followed by a 50 px gap, starting at phase 0.
        paint.pathEffect = DashPathEffect(floatArrayOf(5f, 50f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 200×100 view the center is (100, 50) and the arms end at x 0 and 200, y 0 and 100.
        val begin = width.toFloat() / 2
        val end = width.toFloat()
        val y = height.toFloat() / 2
        canvas.drawLine(begin, y, end, y, paint)
        canvas.drawLine(begin, y, 0f, y, paint)
        canvas.drawLine(begin, y, begin, 0f, paint)
        canvas.drawLine(begin, y, begin, height.toFloat(), paint)
    }
}
