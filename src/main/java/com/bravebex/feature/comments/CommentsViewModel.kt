/*
 * The states the comments list binds to: initial loading, empty, error, paging progress, paging
 * failure, or a list of comments.
 */
package com.bravebex.feature.comments

import com.bravebex.api.model.BaseComment

sealed class CommentsViewModel {

    object Loading : CommentsViewModel()
    object ContentEmpty : CommentsViewModel()
    object ContentError : CommentsViewModel()

    object LoadingMore : CommentsViewModel()
    object LoadingMoreError : CommentsViewModel()

    data class Content(
        val comments: List<BaseComment> = listOf()
    ) : CommentsViewModel()
}
