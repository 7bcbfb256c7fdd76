/*
 * Shows a slide's details with an added spherical panorama viewer, visible only for sphere content
 * and hidden for photo content. The viewer is built in onCreateView and inserted into the sphere
 * container in onViewCreated, so it exists before any bind call uses it. Lifecycle callbacks are
 * forwarded to it, and sphere previews come from snapshotting it and saving the image.
 */
package com.bravebex.upload.slidedetails

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravebex.feature.upload.R
import com.bravebex.portbyviewer.view.FrescoSphericalPanoramaView
import com.bravebex.utils.ImageUtils
import io.reactivex.Single

class SphericalSlideDetailsFragment : SlideDetailsFragment() {
    private lateinit var sphereViewer: FrescoSphericalPanoramaView

    companion object {
        /**
         * The component is assigned on the new instance inside apply, in place of constructor
         * arguments.
         */
        fun create(component: SlideDetailsComponent) =
            SphericalSlideDetailsFragment().apply {
                this.component = component
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Created here but attached only in onViewCreated, once the inflated layout can be
        // searched for its container.
        sphereViewer = FrescoSphericalPanoramaView(requireContext()).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 places the viewer beneath any other children of the container.
        requireView().findViewById<FrameLayout>(R.id.sphereViewerContainer)
            .addView(sphereViewer, 0)

        sphereViewer.isGyroEnabled = false
    }

    override fun bindContent(model: SlideDetailsViewModel.PhotoContent) {
        super.bindContent(model)
        sphereViewer.visibility = View.GONE
    }

    override fun bindContent(model: SlideDetailsViewModel.SphereContent) {
        super.bindContent(model)
        sphereViewer.visibility = View.VISIBLE
        sphereViewer.bindTo(
            model.imageSizes, model.imageSplitterAlgorithm, model.tileUris
        )
    }

    override fun onStart() {
        super.onStart()
        sphereViewer.onStart()
    }

    override fun onResume() {
        super.onResume()
        sphereViewer.onResume()
    }

    /**
     * Pause and stop reach the viewer before the base class, the reverse of start and resume,
     * which reach it after.
     */
    override fun onPause() {
        sphereViewer.onPause()
        super.onPause()
    }

    override fun onStop() {
        sphereViewer.onStop()
        super.onStop()
    }

    override fun sphereSnapshotSingle(model: SlideDetailsViewModel.SphereContent): Single<Uri> {
        // Emits the URI of the saved snapshot, named with the model id, or an error when saving
        // yields null; the snapshot is taken only once the Single is subscribed.
        return Single.create { emitter ->
            sphereViewer.takeSnapshot {
                ImageUtils.insertImage(requireContext(), it, "preview${model.id}")
                    ?.let { (uri) ->
                        emitter.onSuccess(uri)
                    } ?: emitter.onError(IllegalStateException("Sphere preview image could not be saved"))
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
