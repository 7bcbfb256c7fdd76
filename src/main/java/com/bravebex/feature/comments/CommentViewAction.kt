/*
 * Lists the user actions the comments screen emits: retries, new comment text, and taps on users,
 * hashtags, reply and delete.
 */
package com.bravebex.feature.comments

sealed class CommentViewAction {
    object OnRetry : CommentViewAction()

    /**
     * The adapter fills offset with the number of comment items currently shown.
     */
    data class OnRetryLoadMore(val offset: Int) : CommentViewAction()

    data class OnNewCommentAdded(
            val text: String
    ) : CommentViewAction()

    data class OnUserClick(
            val userId: String,
            val userName: String
    ) : CommentViewAction()

    data class OnHashtagClick(
            val tag: String
    ) : CommentViewAction()

    data class OnReplyClick(
            val commentId: String
    ) : CommentViewAction()

    data class OnDeleteClick(
            val commentId: String
    ) : CommentViewAction()
}
