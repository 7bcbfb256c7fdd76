/*
 * States of the floating comments panel: loading, or the comments of one slide point together with
 * a total count.
 */
package com.bravebex.post.floating_slide_comments

import com.bravebex.api.model.slide.SlideComment

sealed class FloatingSlideCommentsViewModel {
    object Loading : FloatingSlideCommentsViewModel()

    data class Content(
        val slidePointId: String,
        val comments: List<SlideComment>,
        val totalCount: Int,
    ) : FloatingSlideCommentsViewModel()
}
