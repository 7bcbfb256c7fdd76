/*
 * Sealed set of screen states for a post: loading, error, loaded content, or an updated post.
 */
package com.bravebex.post

import com.bravebex.api.model.Post
import com.bravebex.api.model.slide.SlideComment

sealed class PostViewModel {
    object Loading : PostViewModel()
    object Error : PostViewModel()

    /**
     * slideCommentsCount is held apart from the nullable list, so the two need not agree.
     */
    data class Content(
        val post: Post,
        val slideIndex: Int,
        val showDebugInfo: Boolean,
        val slideCommentsCount: Int,
        val slideComments: List<SlideComment>?
    ) : PostViewModel()

    data class PostUpdated(val post: Post) : PostViewModel()
}
