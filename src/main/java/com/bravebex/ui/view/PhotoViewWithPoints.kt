/*
 * Draws slide points, one pending point and transition badges over a zoomable photo, placing each
 * by fractions of the current display rectangle so they follow zoom and pan. Taps are hit-tested
 * against the same bitmaps and publish an index on pointIndexClicked, with points numbered first
 * and transitions after them. A long tap, while addPointAllowed is set, shows a pending point and
 * publishes its coordinates on addPointRequested. setPoints replaces points, transitions and badge
 * bitmaps, updatePoints replaces only points, and both drop the pending point.
 */
package com.bravebex.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.ui.R
import com.bravebex.ui.util.TransitionFactory
import com.bravebex.utils.ImageUtils
import com.github.chrisbanes.photoview.OnPhotoLongTapListener
import com.github.chrisbanes.photoview.OnViewTapListener
import com.jakewharton.rxrelay2.PublishRelay
import kotlin.math.min

class PhotoViewWithPoints constructor(context: Context, attrs: AttributeSet) :
    ModifiedPhotoView(context, attrs) {

    /**
     * Position of the pending long-tap point, in the same fractional coordinates as SlidePoint.
     */
    private data class TempPoint(val x: Double, val y: Double)

    internal val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    internal val pointBitmap = ImageUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_slide_point)
    internal val tempPointBitmap = ImageUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_slide_point_temp)

    private val points = arrayListOf<SlidePoint>()
    private val transitions = arrayListOf<SlideTransition>()
    /**
     * Badge bitmaps built in setPoints and looked up per transition for drawing and hit-testing; a
     * transition with no entry is neither drawn nor tappable.
     */
    private val transitionsBitmaps = hashMapOf<SlideTransition, Bitmap?>()
    private var tempPoint: TempPoint? = null

    var addPointAllowed = true

    val pointIndexClicked: PublishRelay<Int> = PublishRelay.create()
    val addPointRequested: PublishRelay<Pair<Double, Double>> = PublishRelay.create()

    init {
        setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View, x: Float, y: Float) {
                findTappedElement(x, y)?.let {
                    pointIndexClicked.accept(it)
                }
            }
        })

        setOnPhotoLongTapListener(object : OnPhotoLongTapListener {
            override fun onPhotoLongTap(view: ImageView?, x: Float, y: Float) {
                handleLongTap(x.toDouble(), y.toDouble())
            }
        })
        attacher.maximumScale = 5.0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isNotEmpty() || transitions.isNotEmpty() || tempPoint != null) {
            val displayRect = displayRect
            points.forEach {
                drawElement(pointBitmap, it.vectorX, it.vectorY, displayRect, canvas)
            }
            tempPoint?.let {
                drawElement(tempPointBitmap, it.x, it.y, displayRect, canvas)
            }
            transitions.forEach {
                // A transition without a non-null bitmap entry from setPoints is not drawn.
                val bitmap = transitionsBitmaps[it] ?: return@forEach
                // Half the smaller side centers the bitmap on its point: a 48x48 bitmap at (300,
                // 350) is drawn from (276, 326).
                val bitmapOffset = min(bitmap.width, bitmap.height) / 2f
                val bitmapCoordinate = getScreenCoord(displayRect, it.vectorX, it.vectorY)
                canvas.drawBitmap(bitmap, bitmapCoordinate.x - bitmapOffset,
                        bitmapCoordinate.y - bitmapOffset, bitmapPaint)
            }
        }
    }

    fun drawElement(bitmap: Bitmap, x: Double, y: Double, rect: RectF, canvas: Canvas) {
        val bitmapOffset = min(bitmap.width, bitmap.height) / 2f
        val bitmapCoordinate = getScreenCoord(rect, x, y)
        canvas.drawBitmap(bitmap, bitmapCoordinate.x - bitmapOffset,
                bitmapCoordinate.y - bitmapOffset, bitmapPaint)
    }

    /**
     * Maps a fraction of the displayed image to view pixels: with rect left 100, top 50, width
     * 800, height 600, (0.25, 0.5) gives (300, 350); results are truncated to whole pixels.
     */
    fun getScreenCoord(rect: RectF, x: Double, y: Double): Point = rect.run {
        val xCoord = width() * x + left
        val yCoord = height() * y + top
        Point(xCoord.toInt(), yCoord.toInt())
    }

    /**
     * Inverse of getScreenCoord for the view's center: a 1080-wide view with rect left 100 and
     * width 800 gives x = (540 - 100) / 800 = 0.55; values leave 0..1 when the image does not
     * cover the center.
     */
    fun getCurCenter(): PointF {
        val rect = displayRect
        val x = (width / 2 - rect.left) / rect.width()
        val y = (height / 2 - rect.top) / rect.height()
        return PointF(x, y)
    }

    /**
     * Returns the first hit, checking points before transitions so a point wins where they
     * overlap; transition indices follow the points, so with 3 points the second transition is 4,
     * and null means nothing was hit.
     */
    fun findTappedElement(x: Float, y: Float): Int? {
        if (points.isNotEmpty() || transitions.isNotEmpty()) {
            val rect = displayRect
            points.forEachIndexed { index, point ->
                if (isTapInPoint(x, y, point, rect)) {
                    return index
                }
            }
            transitions.forEachIndexed { index, transition ->
                if (isTapInTransition(x, y, transition, rect)) {
                    return points.size + index
                }
            }
        }
        return null
    }

    /**
     * The hit box is a square reaching half the point bitmap's smaller side from the point's
     * screen position, edges included.
     */
    fun isTapInPoint(tapX: Float, tapY: Float, point: SlidePoint, rect: RectF): Boolean {
        val pointOffset = min(pointBitmap.width, pointBitmap.height) / 2f
        val pointCoordinate = getScreenCoord(rect, point.vectorX, point.vectorY)

        if (tapX >= pointCoordinate.x - pointOffset && tapX <= pointCoordinate.x + pointOffset &&
            tapY >= pointCoordinate.y - pointOffset && tapY <= pointCoordinate.y + pointOffset) {
            return true
        }
        return false
    }

    fun isTapInTransition(tapX: Float, tapY: Float, transition: SlideTransition, rect: RectF): Boolean {
        val transitionCoordinate = getScreenCoord(rect, transition.vectorX, transition.vectorY)
        val bitmap = transitionsBitmaps[transition] ?: return false
        val transitionOffset = min(bitmap.width, bitmap.height) / 2f

        if (tapX >= transitionCoordinate.x - transitionOffset && tapX <= transitionCoordinate.x + transitionOffset &&
            tapY >= transitionCoordinate.y - transitionOffset && tapY <= transitionCoordinate.y + transitionOffset) {
            return true
        }
        return false
    }

    /**
     * The pending point is shown before any subscriber reacts; when adding is not allowed the long
     * tap is ignored entirely.
     */
    fun handleLongTap(x: Double, y: Double) {
        if (addPointAllowed) {
            addTempPoint(x, y)
            addPointRequested.accept(Pair(x, y))
        }
    }

    fun addTempPoint(x: Double, y: Double) {
        tempPoint = TempPoint(x, y)
        invalidate()
    }

    fun removeTempPoint() {
        tempPoint?.let {
            tempPoint = null
            invalidate()
        }
    }

    /**
     * Only non-null bitmaps are kept, each replaced by
     * TransitionFactory.makeSlideTransitionBitmap's result, so a transition whose source bitmap is
     * null stays in the list but is never drawn or hit.
     */
    fun setPoints(newPoints: List<SlidePoint>, newTransitions: List<SlideTransition>, newTransitionsBitmaps: Map<SlideTransition, Bitmap?>) {
        tempPoint = null
        points.clear()
        points.addAll(newPoints)
        transitions.clear()
        transitions.addAll(newTransitions)
        transitionsBitmaps.clear()
        newTransitionsBitmaps.forEach {
            it.value?.let { bitmap ->
                transitionsBitmaps[it.key] = TransitionFactory.makeSlideTransitionBitmap(context, bitmap)
            }
        }
        invalidate()
    }

    /**
     * Transitions and their bitmaps are left as they are, unlike in setPoints.
     */
    fun updatePoints(newPoints: List<SlidePoint>) {
        tempPoint = null
        points.clear()
        points.addAll(newPoints)
        invalidate()
    }

    /**
     * Converts the fractional position to screen pixels and asks the attacher to bring it to the
     * view's center, passing the current scale as both scale arguments.
     */
    public fun centerTo(x: Double, y: Double) {
        val displayRect = displayRect
        val point = getScreenCoord(displayRect, x, y)
        val from = PointF(point)
        val center = PointF(width.toFloat() / 2, height / 2f)
        attacher.centerTo(center.x, center.y, from.x, from.y, scale, scale)
    }
}
