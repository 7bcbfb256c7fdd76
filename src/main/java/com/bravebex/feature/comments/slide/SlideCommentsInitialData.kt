/*
 * Carries the post, slide and point being commented on, plus whether the screen should open ready
 * for a new comment.
 */
package com.bravebex.feature.comments.slide

import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.feature.comments.CommentsInitialData

data class SlideCommentsInitialData(
    val postId: String,
    val slideId: String,
    val slidePoint: SlidePoint,
    override val requestNewComment: Boolean
) : CommentsInitialData
