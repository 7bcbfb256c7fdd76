/*
 * Shows a slide's spherical image in sphereViewer and overlays markers for slide points and
 * transitions. bindContent for SphereContent caches each transition bitmap by id, binds the image
 * tiles, then rebuilds all markers through renewPoints. bindContentUpdated only rebuilds the
 * markers from that cache, so a transition whose bitmap was never cached gets no marker. A long
 * press maps the touch onto the sphere, shows a temporary marker, moves the camera there and then
 * emits AddPointRequested. Each camera move goes through animateToVector, which sets a fresh
 * animation listener on the viewer.
 */
package com.bravebex.post.slide

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.bravebex.api.model.PointVector
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.controls.OnControlClick
import com.bravebex.feature.post.R
import com.bravebex.portbyviewer.Point
import com.bravebex.portbyviewer.Vector2d
import com.bravebex.portbyviewer.copy
import com.bravebex.portbyviewer.invertYZ
import com.bravebex.post.slide.SlideViewModel.ContentUpdated
import com.bravebex.post.slide.SlideViewModel.PhotoContent
import com.bravebex.post.slide.SlideViewModel.SphereContent
import com.bravebex.ui.util.TransitionFactory
import com.bravebex.utils.ImageUtils
import com.bravebex.utils.kotlin.animateToInvisible
import com.google.vr.sdk.base.sensors.internal.Vector3d
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fr_slide_sphere.*

class SlideSphereFragment : SlideFragment() {

    override val layoutId = R.layout.fr_slide_sphere

    // Marker placed by the latest long press; it stays set until onAddSlidePointFinished removes
    // it from the viewer.
    private var tempSlidePoint: Point? = null

    // Filled from each SphereContent and never cleared here, so renewPoints can reuse bitmaps on
    // later ContentUpdated models. Keyed by transition id, since a reload brings new instances.
    private val transitionsBitmaps: HashMap<String, Bitmap> = HashMap()

    // Copied into the viewer once, in onViewCreated, so later changes to this field do not reach
    // the viewer.
    private var isGyroscopeEnabled: Boolean = false

    // Disposed once sphere content is shown and again when the view is destroyed; the null-safe
    // calls make both a no-op while it is null.
    private var showContentDisposable: Disposable? = null

    // Id of the temporary long-press marker, kept apart from the hash-based ids that renewPoints
    // gives real markers.
    private val TEMP_POINT_ID = -1L

    // Renders the vector drawable into a new bitmap on every call, so renewPoints builds one
    // bitmap per slide point.
    private fun getPointBitmap(context: Context): Bitmap {
        return ImageUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_slide_point)
    }

    private fun getTempPointBitmap(context: Context): Bitmap {
        return ImageUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_slide_point_temp)
    }

    override fun transitionPreviewSizePx(): Int {
        return resources.getDimensionPixelSize(R.dimen.slide_transition_thumb_sphere)
    }

    // No fallback is passed, so if the fragment is not resumed when the animation ends, endAction
    // does not run.
    override fun animateToSlidePoint(slidePoint: SlidePoint, endAction: () -> Unit) {
        animateToVector(slidePoint.getVector3D(), endAction)
    }

    // Keeps the stored axes unchanged, the same form map2Dto360 returns and centerTo receives;
    // markers get their own Y/Z-inverted copy.
    private fun SlidePoint.getVector3D(): Vector3d {
        return Vector3d(vectorX, vectorY, vectorZ)
    }

    // Only the markers change here; tiles stay bound from the last SphereContent.
    override fun bindContentUpdated(model: ContentUpdated) {
        model.run {
            renewPoints(points, transitions)
        }
    }

    // The loading view stays visible until bindContent for SphereContent fades it out.
    override fun bindLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun bindContent(model: PhotoContent) {
        // do nothing
    }

    // Tiles and markers come from one model, so a reload replaces both together.
    override fun bindContent(model: SphereContent) {
        model.run {
            // Transition bitmaps must be stored before the points are rebuilt
            model.transitionsBitmaps.forEach { (transition, bitmap) -> this@SlideSphereFragment.transitionsBitmaps[transition.id] = bitmap }
            sphereViewer.bindTo(
                imageSizes = imageSizes,
                imageSplitterAlgorithm = imageSplitterAlgorithm,
                tileUris = tileUris
            )
            renewPoints(points, transitions)
        }

        loadingView.animateToInvisible()
        showContentDisposable?.dispose()
    }

    // Turns the slide points into small markers and the transitions into large ones, then hands
    // the combined list to the viewer in one call.
    private fun renewPoints(points: List<SlidePoint>, transitions: List<SlideTransition>) {
        val pointsByPoint = points.map {
            Point(
                it.id.hashCode().toLong(),
                getPointBitmap(checkNotNull(context)),
                it.getVector3D().apply { invertYZ() },
                Point.Size.SMALL,
                Point.Size.SMALL
            )
        }

        // Pairs each transition with its cached bitmap and drops those with none; the cast below
        // holds because only non-null bitmaps pass the filter.
        val transitionPoints = transitions
            .map { it to transitionsBitmaps[it.id] }
            .filter { it.second != null }
            .map { (slideTransition, bitmap) ->
                makeSlideTransition(checkNotNull(context), slideTransition, bitmap as Bitmap)
            }

        sphereViewer.resetPoints(pointsByPoint + transitionPoints)
    }

    // Hooks long presses, marker clicks and the gyroscope setting onto the viewer once the view
    // exists.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                onLongPressed(e)
            }
        })

        sphereViewer.setOnControlClickListener(object : OnControlClick {
            override fun click(control: Control) {
                // uid holds the hash set in renewPoints or makeSlideTransition, so toInt returns
                // it unchanged, e.g. uid -5L yields -5.
                viewActions.accept(SlideViewAction.SlidePointIndexClicked(control.uid.toInt()))
            }
        })
        sphereViewer.isGyroEnabled = isGyroscopeEnabled
        // Returning the detector's result marks the touch as consumed only when the detector
        // handles it.
        sphereViewer.addOnTouchListener(View.OnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        })
    }

    // The cached bitmap is turned into the marker image by TransitionFactory, and the position is
    // inverted the same way as for slide points.
    private fun makeSlideTransition(
        context: Context,
        slideTransition: SlideTransition,
        bitmap: Bitmap
    ): Point {
        val slideTransitionPoint = Point(
            slideTransition.id.hashCode().toLong(),
            TransitionFactory.makeSlideTransitionBitmap(context, bitmap),
            Vector3d(
                slideTransition.vectorX,
                slideTransition.vectorY,
                slideTransition.vectorZ
            ).apply { invertYZ() },
            Point.Size.LARGE,
            Point.Size.LARGE
        )
        return slideTransitionPoint
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_slide_sphere, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the cardboard item emits an action; every selection still falls through to the
        // superclass's result.
        when (item.itemId) {
            R.id.menu_cardboard -> viewActions.accept(SlideViewAction.ShowCardboardClick)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        sphereViewer.onStart()
    }

    override fun onResume() {
        super.onResume()
        sphereViewer.onResume()
    }

    // The viewer pauses before the fragment does, the reverse of the order in onResume.
    override fun onPause() {
        sphereViewer.onPause()
        super.onPause()
    }

    override fun onStop() {
        sphereViewer.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        showContentDisposable?.dispose()
        super.onDestroyView()
    }

    fun onLongPressed(event: MotionEvent) {
        // With no view, the press is ignored.
        view?.let { view ->
            val relativePosition = Vector2d(
                event.x.toDouble() / view.width,
                event.y.toDouble() / view.height
            )
            val point = sphereViewer.map2Dto360(relativePosition)

            // A null result means the touch did not map onto the sphere, and nothing is added.
            if (point != null) {
                // The marker takes an inverted copy, leaving point unchanged for centerTo and for
                // the PointVector sent with the request.
                tempSlidePoint = Point(
                    TEMP_POINT_ID,
                    getTempPointBitmap(checkNotNull(context)),
                    point.copy().apply { invertYZ() },
                    Point.Size.SMALL,
                    Point.Size.SMALL
                )

                sphereViewer.addPoint(tempSlidePoint!!)

                val position = PointVector(point.x, point.y, point.z)
                // Waits 200 ms after showing the marker before moving the camera; if the fragment
                // is not resumed when the move ends, the marker is removed instead of requesting a
                // point.
                view.postDelayed({
                    animateToVector(point, {
                            viewActions.accept(
                                SlideViewAction.AddPointRequested(
                                    position
                                )
                            )
                        }) {
                        onAddSlidePointFinished()
                    }
                }, 200)
            }
        }
    }

    // Runs as the fallback from onLongPressed as well; with no temporary marker it leaves the
    // viewer untouched.
    override fun onAddSlidePointFinished() {
        tempSlidePoint?.let { sphereViewer?.removePoint(it) }
        tempSlidePoint = null
    }

    // When the move ends, endAction runs only if the fragment is resumed, otherwise fallbackAction
    // runs; only the resumed branch clears the listener.
    private fun animateToVector(
        point: Vector3d,
        endAction: () -> Unit,
        fallbackAction: () -> Unit = {}
    ) {
        sphereViewer.setAnimationListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                if (!isResumed) {
                    fallbackAction()
                } else {
                    endAction()
                    sphereViewer.setAnimationListener(null)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        // The listener is set before this call so that the end of this move reaches it.
        sphereViewer.centerTo(point, true)
    }

    companion object {

        /**
         * Parameters go through initWithParams before the fragment is returned.
         */
        fun create(component: SlideComponent): SlideFragment {
            return SlideSphereFragment().apply {
                initWithParams(component)
            }
        }
    }
}
