/*
 * Carries the post whose comments are shown and the new-comment flag required by the shared
 * comments contract.
 */
package com.bravebex.feature.comments.post

import com.bravebex.api.model.Post
import com.bravebex.feature.comments.CommentsInitialData

data class PostCommentsInitialData(
    val post: Post,
    override val requestNewComment: Boolean
) : CommentsInitialData
