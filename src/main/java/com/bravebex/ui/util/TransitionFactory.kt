/*
 * Crops a bitmap to a centered circle and frames it with concentric rings, on a canvas enlarged by
 * a border on each side. One Paint is reused throughout. A filled circle first masks the image
 * through SRC_IN. The transfer mode is then cleared and the paint turns into a stroke for three
 * rings, so the steps must run in this order.
 */
package com.bravebex.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import com.bravebex.ui.R

object TransitionFactory {

    fun makeSlideTransitionBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        // Widths scale with the shorter side. For a 200x100 bitmap the border is 3 (3.5 truncated)
        // and each inner ring is 10 wide, so the output is 206x106.
        val borderWidth = (Math.min(width, height).toDouble() * 0.035).toInt()
        val defaultBorderColor = ContextCompat.getColor(context, R.color.white)
        val firstBorderWidth = (Math.min(width, height).toDouble() * 0.1).toInt()
        val firstBorderColor = ContextCompat.getColor(context, R.color.white__40)
        val secondBorderWidth = (Math.min(width, height).toDouble() * 0.1).toInt()
        val secondBorderColor = ContextCompat.getColor(context, R.color.white__25)
        val desiredWidth = (width + borderWidth * 2).toInt()
        val desiredHeight = (height + borderWidth * 2).toInt()

        val finalBitmap =
            Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888)

        val finalCanvas = Canvas(finalBitmap).apply {
            // The canvas starts fully transparent, so only the circle drawn next is opaque for
            // SRC_IN.
            drawARGB(0, 0, 0, 0)
        }

        val halfHeight = height / 2F
        val halfWidth = width / 2F
        val radius = Math.min(halfHeight, halfWidth)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                style = Paint.Style.FILL
            }

        finalCanvas.drawCircle(
            halfWidth + borderWidth,
            halfHeight + borderWidth,
            radius,
            paint
        )

        // SRC_IN keeps image pixels only where the circle is opaque, which cuts a non-square image
        // down to the centered circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        finalCanvas.drawBitmap(
            bitmap,
            borderWidth.toFloat(),
            borderWidth.toFloat(),
            paint
        )
        // Cleared so the rings paint normally rather than only over pixels already drawn.
        paint.xfermode = null


        paint.run {
            style = Paint.Style.STROKE
            color = defaultBorderColor
            strokeWidth = borderWidth.toFloat()
        }

        // The outer ring straddles the image edge. With radius 50 and border 3 the radius becomes
        // 51, because 3 / 2 is integer division, and the stroke spans 49.5 to 52.5.
        finalCanvas.drawCircle(
            halfWidth + borderWidth,
            halfHeight + borderWidth,
            radius + borderWidth / 2,
            paint
        )

        paint.color = firstBorderColor
        paint.strokeWidth = firstBorderWidth.toFloat()

        // The translucent rings sit inside the image and stack inward. For radius 50 and width 10,
        // this one covers 40 to 50 and the next covers 30 to 40.
        finalCanvas.drawCircle(
            halfWidth + borderWidth,
            halfHeight + borderWidth,
            radius - firstBorderWidth / 2,
            paint
        )

        paint.color = secondBorderColor
        paint.strokeWidth = secondBorderWidth.toFloat()

        finalCanvas.drawCircle(
            halfWidth + borderWidth,
            halfHeight + borderWidth,
            radius - firstBorderWidth - secondBorderWidth / 2,
            paint
        )

        return finalBitmap
    }

}
