/*
 * Adds a sphere viewer to the slide preview screen and overrides the base fragment's hooks to
 * drive it. The viewer is built hidden in onCreateView, added to the sphereViewerContainer in
 * onViewCreated, and passed each lifecycle call from onStart to onStop. Each transition becomes a
 * point whose id is its list index, and a click on a point goes to viewActions as that index.
 * getSphereViewerCenterVector reports the viewer's current centre.
 */
package com.bravebex.upload.postpreview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bravebex.api.model.PointVector
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.model.draft.TransitionDraft
import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.controls.OnControlClick
import com.bravebex.feature.upload.R
import com.bravebex.portbyviewer.Point
import com.bravebex.portbyviewer.invertYZ
import com.bravebex.portbyviewer.view.FrescoSphericalPanoramaView
import com.bravebex.ui.util.TransitionFactory
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1
import com.google.vr.sdk.base.sensors.internal.Vector3d

/**
 * Shows 360° slides in a sphere viewer; photo slides stay with the photo viewer of the base class.
 */
class SphericalSlidePreviewFragment : SlidePreviewFragment() {
    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var sphereViewer: FrescoSphericalPanoramaView

    companion object {
        fun create(component: SlidePreviewComponent) =
            SphericalSlidePreviewFragment().apply {
                this.component = component
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Built in code rather than from the layout, and kept GONE until a 360° slide is bound. It
        // joins the view hierarchy only in onViewCreated.
        sphereViewer = FrescoSphericalPanoramaView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 puts the viewer behind the container's other children, so they draw over it.
        requireView().findViewById<FrameLayout>(R.id.sphereViewerContainer)
            .addView(sphereViewer, 0)

        sphereViewer.isGyroEnabled = false
        sphereViewer.setOnControlClickListener(object : OnControlClick {
            override fun click(control: Control) {
                // The scene numbers its point controls by their place in the list, which here is
                // the transition's index.
                viewActions.accept(SlidePreviewViewAction.TransitionIndexClicked(control.uid.toInt()))
            }
        })
    }

    override fun bindTo(model: SlidePreviewViewModel) {
        // Hidden while loading and for photo slides; bindSphereViewer shows it again.
        if (model !is SlidePreviewViewModel.UpdateTransitions) {
            sphereViewer.visibility = View.GONE
        }
        super.bindTo(model)
    }

    /**
     * checkNotNull throws IllegalStateException when the slide has no sectors or no tile URIs, so
     * this must be reached only for slides that have both.
     */
    override fun bindSphereViewer(slide: SlideDraft, transitions: List<Pair<TransitionDraft, Bitmap>>) {
        sphereViewer.visibility = View.VISIBLE
        // The tiles were cut with the feature's default splitter, so the same algorithm maps them
        // back onto the sphere.
        sphereViewer.bindTo(
            checkNotNull(slide.sectors),
            SplitterAlgorithmV1(SplitterAlgorithmConfiguration()),
            checkNotNull(slide.tileUris)
        )
        super.bindSphereViewer(slide, transitions)
    }

    override fun bindSphereViewerTransitions(transitions: List<Pair<TransitionDraft, Bitmap>>) {
        // context is null once the fragment is detached, and then this throws
        // IllegalStateException.
        val context: Context = checkNotNull(context)
        // resetPoints receives the full list each time. A point's id is its index in transitions,
        // and the click listener turns it back into a TransitionIndexClicked; for example, the
        // third transition gets id 2.
        sphereViewer.resetPoints(transitions.mapIndexed { index, (transition, bitmap) ->
            Point(
                index.toLong(),
                TransitionFactory.makeSlideTransitionBitmap(context, bitmap),
                Vector3d(transition.vectorX, transition.vectorY, transition.vectorZ).apply { invertYZ() },
                Point.Size.LARGE,
                Point.Size.LARGE
            )
        })
    }

    override fun getSphereViewerCenterVector(): PointVector {
        // getCurCenter360 can return null, and then this throws rather than returning a default
        // vector.
        val center = sphereViewer.getCurCenter360()
            ?: throw IllegalStateException("Sphere viewer has no centre yet")
        return PointVector(center.x, center.y, center.z)
    }

    override fun onStart() {
        super.onStart()
        sphereViewer.onStart()
    }

    override fun onResume() {
        super.onResume()
        sphereViewer.onResume()
    }

    override fun onPause() {
        // Pause and stop reach the viewer before the base class, while start and resume reach it
        // after, so the viewer runs only while the base fragment is started.
        sphereViewer.onPause()
        super.onPause()
    }

    override fun onStop() {
        sphereViewer.onStop()
        super.onStop()
    }
}
