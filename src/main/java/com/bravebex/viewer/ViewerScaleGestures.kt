/*
 * Turns touch input on a SceneSurfaceView into rotation and zoom. Every event goes first to any
 * added touch listeners, then to a scale detector and a gesture detector. Drags rotate the view
 * directly, pinches set its zoom from the scale factor, and single taps call performClick. A fling
 * starts a Scroller that run() polls: each step rotates the view by the change since the last
 * step, and run() reposts itself until the fling ends or a new touch-down stops it.
 */
package com.bravebex.viewer

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Scroller

internal class ViewerScaleGestures(c: Context, private val view: SceneSurfaceView) : View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, Runnable {

    private val gestureScale: ScaleGestureDetector
    private val gestureDetector: GestureDetector
    private val scroller: Scroller
    /**
     * Fling bounds; starting from the middle leaves room to fling in every direction.
     */
    private val SCROLL_RANGE = Integer.MAX_VALUE
    private var oldX: Int = 0
    private var oldY: Int = 0
    private val mHandler = Handler()
    private val listeners = ArrayList<View.OnTouchListener>()

    init {
        scroller = Scroller(c)
        scroller.setFinalX(SCROLL_RANGE / 2)
        scroller.setFinalY(SCROLL_RANGE / 2)

        // Aborting jumps the current position to the final one, so currX and currY start at the
        // midpoint.
        scroller.abortAnimation()

        gestureScale = ScaleGestureDetector(c, this)
        gestureDetector = GestureDetector(c, this)
    }

    /**
     * The y change becomes the first rotate argument and the x change the second, each scaled by
     * FLING_SENSITIVITY; reposting stops once computeScrollOffset returns false.
     */
    override fun run() {

        try {
            if (scroller.computeScrollOffset()) {
                val x = scroller.currX
                val y = scroller.currY


                val dx = x - oldX
                val dy = y - oldY

                if (dx != 0 || dy != 0) {
                    view.rotate((dy * Constants.FLING_SENSITIVITY).toFloat(), (dx * Constants.FLING_SENSITIVITY).toFloat())
                }

                oldX = x
                oldY = y

                view.post(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Listener results are ignored and the event is always consumed.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        for (i in listeners.indices) {
            listeners[i].onTouch(view, event)
        }

        gestureScale.onTouchEvent(event)

        // A new finger-down stops a running fling, so the view halts under the finger.
        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
            stopScrolling()
        }

        if (gestureDetector.onTouchEvent(event)) {
        }

        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        view.setZoom(detector.scaleFactor)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {

        view.performClick()
        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    private fun stopScrolling() {
        scroller.forceFinished(true)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

        // The scroll distances are the previous position minus the current one, so negating them
        // makes the rotation follow the finger.
        view.rotate(-distanceY * Constants.MOVE_SENSITIVITY, -distanceX * Constants.MOVE_SENSITIVITY)
        return true
    }

    override fun onLongPress(e: MotionEvent) {

    }

    /**
     * Restarts from the current position and resets oldX and oldY, so the first step's delta holds
     * only the fling's own movement.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        scroller.forceFinished(true)
        oldX = scroller.currX
        oldY = scroller.currY
        scroller.fling(scroller.currX, scroller.currY, velocityX.toInt(), velocityY.toInt(), 0, SCROLL_RANGE, 0,
                SCROLL_RANGE)
        mHandler.post(this)
        return true
    }

    fun addOnTouchListener(onTouchListener: View.OnTouchListener) {

        listeners.add(onTouchListener)
    }
}
