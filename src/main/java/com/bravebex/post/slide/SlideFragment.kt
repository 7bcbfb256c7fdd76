/*
 * Base fragment for showing one slide. It takes its presenter from a SlideComponent, routes each
 * SlideViewModel variant to an abstract bind method that subclasses implement, and turns point and
 * transition clicks into SlideViewAction events on its relay. initWithParams must run before the
 * fragment is used, since it sets the lateinit component and stores the slide id in the arguments.
 * After recreation, onCreate reads the id back from the arguments and the component returns
 * through the snapshot.
 */
package com.bravebex.post.slide

import android.os.Bundle

import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.ui.base.BaseMvpFragment
import com.jakewharton.rxrelay2.PublishRelay

abstract class SlideFragment : BaseMvpFragment<SlideView, SlidePresenter, SlideFragment.Snapshot>(),
    SlideView {
    companion object {
        private const val PARAMS_SLIDE_ID = "slide_id"

        /**
         * Returns the same instance so it can be chained after construction; the id goes into
         * arguments so it outlives the fragment instance.
         */
        fun SlideFragment.initWithParams(component: SlideComponent): SlideFragment {
            this.component = component
            slideId = component.initialData().slide.id
            arguments = Bundle().apply {
                putString(PARAMS_SLIDE_ID, slideId)
            }
            return this
        }
    }

    data class Snapshot(
        val component: SlideComponent
    )

    /**
     * Set by initWithParams or restoreStateFromSnapshot; createPresenter reads it, so reaching it
     * before either throws UninitializedPropertyAccessException.
     */
    internal lateinit var component: SlideComponent
    internal lateinit var slideId: String

    override val viewActions: PublishRelay<SlideViewAction> = PublishRelay.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A missing argument yields an empty string rather than null.
        slideId = arguments?.getString(PARAMS_SLIDE_ID).orEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): SlidePresenter {
        return component.presenter()
    }

    override fun bindTo(model: SlideViewModel) {
        // Loading is compared by equality, and the two bindContent overloads are picked by the
        // smart-cast type of each branch.
        when (model) {
            SlideViewModel.Loading -> bindLoading()
            is SlideViewModel.SphereContent -> bindContent(model)
            is SlideViewModel.PhotoContent -> bindContent(model)
            is SlideViewModel.ContentUpdated -> bindContentUpdated(model)
        }
    }

    abstract fun bindLoading()

    abstract fun bindContent(model: SlideViewModel.SphereContent)

    open fun onAddSlidePointFinished() {

    }

    abstract fun bindContent(model: SlideViewModel.PhotoContent)

    abstract fun bindContentUpdated(model: SlideViewModel.ContentUpdated)

    override fun transitionPreviewSizePx(): Int {
        // Zero pixels by default; subclasses can override.
        return 0
    }

    override fun onSlidePointClicked(slidePoint: SlidePoint) {
        viewActions.accept(SlideViewAction.SlidePointClicked(slidePoint))
    }

    override fun onSlideTransitionClicked(slideTransition: SlideTransition) {
        viewActions.accept(SlideViewAction.SlideTransitionClicked(slideTransition))
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot {
        return Snapshot(component)
    }
}
