/*
 * Hosts the slide comments screen. create builds the fragment together with its Dagger component
 * from the host dependencies and the ids of the post, slide and point. The presenter comes from
 * that component, and the adapter is fed the base class's viewActions relay. The component
 * survives recreation inside Snapshot, so restoreStateFromSnapshot must set it before
 * createPresenter runs.
 */
package com.bravebex.feature.comments.slide

import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.feature.comments.CommentsFragment

class SlideCommentsFragment : CommentsFragment<SlideComment, SlideCommentsFragment.Snapshot>() {

    /**
     * Reading this lateinit field before create or restoreStateFromSnapshot has assigned it
     * throws.
     */
    private lateinit var component: SlideCommentsFeatureComponent

    override fun createPresenter(): SlideCommentsPresenter = component.presenter()
    override fun createAdapter(): SlideCommentsAdapter = SlideCommentsAdapter(resources, viewActions)
    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot = Snapshot(component)

    companion object {
        fun create(
            dependencies: SlideCommentsFeatureDependencies,
            postId: String,
            slideId: String,
            slidePoint: SlidePoint,
            requestNewComment: Boolean
        ): SlideCommentsFragment = SlideCommentsFragment().apply {
            component = DaggerSlideCommentsFeatureComponent.factory().create(dependencies, SlideCommentsInitialData(
                postId,
                slideId,
                slidePoint,
                requestNewComment
            ))
        }
    }

    /**
     * Holds the component itself, so a restored fragment reuses the same graph instead of
     * rebuilding it.
     */
    data class Snapshot(val component: SlideCommentsFeatureComponent)
}
