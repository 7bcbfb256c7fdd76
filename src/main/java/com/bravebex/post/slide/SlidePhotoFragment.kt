/*
 * Shows a flat photo slide. bindLoading hides the viewer and clears its image, and bindContent
 * fills it with the bitmap, comments and transition points before fading it in. Taps on points and
 * requests to add a point come from the viewer's streams and are passed to viewActions as actions.
 * Those subscriptions are made in onViewCreated and ended in onDestroyView, and sphere content is
 * ignored.
 */
package com.bravebex.post.slide

import android.os.Bundle
import android.view.View
import com.bravebex.api.model.PointVector
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.feature.post.R
import com.bravebex.utils.kotlin.animateToInvisible
import com.bravebex.utils.kotlin.animateToShow
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fr_slide_photo.*
import timber.log.Timber

class SlidePhotoFragment : SlideFragment() {

    private var pointClickDisposable: Disposable? = null
    private var addPointRequestDisposable: Disposable? = null

    companion object {

        /**
         * initWithParams runs before the fragment is returned, so the component is set before it
         * is attached.
         */
        fun create(component: SlideComponent): SlideFragment {
            val fragment = SlidePhotoFragment()
            fragment.initWithParams(component)
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fr_slide_photo

    override fun bindLoading() {
        loadingView.visibility = View.VISIBLE
        photoViewer.visibility = View.INVISIBLE
        photoViewer.setImageBitmap(null)
    }

    override fun bindContent(model: SlideViewModel.PhotoContent) {
        photoViewer.setImageBitmap(model.slideBitmap)
        photoViewer.setPoints(model.slide.comments, model.slide.transitions, model.transitionsBitmaps)
        loadingView.animateToInvisible()
        photoViewer.animateToShow()
    }

    /**
     * Left empty: this fragment draws only flat photo content.
     */
    override fun bindContent(model: SlideViewModel.SphereContent) {
    }

    override fun bindContentUpdated(model: SlideViewModel.ContentUpdated) {
        photoViewer.updatePoints(model.points)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pointClickDisposable = photoViewer
            .pointIndexClicked
            .subscribe(
                {
                    viewActions.accept(SlideViewAction.SlidePointIndexClicked(it))
                },
                Timber::e
            )
        addPointRequestDisposable = photoViewer
            .addPointRequested
            .map { PointVector(it.first, it.second, 0.0) }
            .subscribe(
                {
                    viewActions.accept(SlideViewAction.AddPointRequested(it))
                },
                Timber::e
            )
    }

    override fun onDestroyView() {
        // Ends both subscriptions from onViewCreated, so a recreated view does not leave older
        // ones sending actions.
        pointClickDisposable?.dispose()
        addPointRequestDisposable?.dispose()
        super.onDestroyView()
    }


    override fun animateToSlidePoint(slidePoint: SlidePoint, endAction: () -> Unit) {
        photoViewer.centerTo(slidePoint.vectorX, slidePoint.vectorY)
        // endAction is called as soon as centerTo returns.
        endAction()
    }

    override fun onAddSlidePointFinished() {
        photoViewer.removeTempPoint()
    }

    override fun transitionPreviewSizePx(): Int {
        return resources.getDimensionPixelSize(R.dimen.slide_transition_thumb_photo)
    }
}
