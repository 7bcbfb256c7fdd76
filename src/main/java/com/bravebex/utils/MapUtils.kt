/*
 * Builds a map-marker bitmap: the source is cropped to a circle, ringed in colorFrame, and given a
 * downward triangular tail in the same colour beneath it. The order of the drawing steps matters,
 * because each blend mode acts on the pixels already on the canvas.
 */
package com.bravebex.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import kotlin.math.min

object MapUtils {

    fun makeMapMarker(bitmap: Bitmap, paddingValue: Float, colorFrame: Int, tailSize: Int): Bitmap {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val padding = paddingValue
        // Example: a 100x100 bitmap with padding 4 and tailSize 10 gives a 108x118 output, with
        // the circle centred at (54, 54) and radius 50.
        val outBitmap = Bitmap.createBitmap(
             (width + 2 * padding).toInt(),
             (height + 2 * padding + tailSize).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outBitmap)

        canvas.drawARGB(0, 0, 0, 0)

        val radiusX: Float = width / 2
        val radiusY: Float = height / 2
        val radius: Float = min(radiusX, radiusY)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setStyle(Paint.Style.FILL)

        // draw circle buffer
        canvas.drawCircle( radiusX + padding,  radiusY + padding, radius, paint)

        // cut out
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps the bitmap only where the circle was drawn. The radius uses the smaller
        // half-side, so non-square sources lose their longer edges.
        canvas.drawBitmap(bitmap, padding, padding, paint)
        paint.xfermode = null

        // draw frame
        paint.style = Paint.Style.STROKE
        paint.color = colorFrame
        // The stroke is centred on the circle's edge, so half of the ring's width overlaps the
        // image.
        paint.strokeWidth = padding
        canvas.drawCircle( radiusX + padding,  radiusY + padding, radius, paint)

        // draw triangle
        val x = radiusX + padding
        val y = height + 2 * padding + tailSize
        val y1 = height + 2 * padding - tailSize
        val trianglePath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(x, y)
            lineTo(x - 2 * tailSize, y1)
            lineTo(x + 2 * tailSize, y1)
            close()
        }
        paint.strokeWidth = 1f
        paint.color = colorFrame
        paint.style = Paint.Style.FILL_AND_STROKE
        // DST_OVER paints the tail only behind existing pixels. In the example its apex is at y
        // 118, and its base spans x 34 to 74 at y 98, under the ring.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        canvas.drawPath(trianglePath, paint)

        return outBitmap
    }
}
