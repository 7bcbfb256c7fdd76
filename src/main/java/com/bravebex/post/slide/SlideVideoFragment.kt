/*
 * Slide page that inflates item_slide_comments_header and ignores every bind call, so loading,
 * photo, sphere and update models leave its view unchanged.
 */
package com.bravebex.post.slide

import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.feature.post.R
import com.bravebex.post.slide.SlideViewModel.ContentUpdated
import com.bravebex.post.slide.SlideViewModel.PhotoContent
import com.bravebex.post.slide.SlideViewModel.SphereContent

class SlideVideoFragment : SlideFragment() {

    override val layoutId = R.layout.item_slide_comments_header

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun animateToSlidePoint(slidePoint: SlidePoint, endAction: () -> Unit): Nothing = TODO()

    override fun bindLoading() {
        // do nothing
    }

    override fun bindContent(model: PhotoContent) {
        // do nothing
    }

    override fun bindContentUpdated(model: ContentUpdated) {
        // do nothing
    }

    override fun bindContent(model: SphereContent) {
        // do nothing
    }

    companion object {

        /**
         * Builds the fragment and applies initWithParams, like the sphere page's factory.
         */
        fun create(component: SlideComponent): SlideFragment {
            return SlideVideoFragment().apply {
                initWithParams(component)
            }
        }
    }
}
