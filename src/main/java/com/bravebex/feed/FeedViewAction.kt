/*
 * Defines the closed set of user events a feed screen can send; objects carry no data, while each
 * data class carries the post, page offset, hashtag, report reason or user identity its handler
 * needs.
 */
package com.bravebex.feed

import com.bravebex.api.model.Post

sealed class FeedViewAction {
    object OnEmptyClicked: FeedViewAction()
    object OnRetry: FeedViewAction()
    /**
     * Unlike OnRetry, this carries the offset of the page whose load failed.
     */
    data class OnRetryLoadMore(val offset: Int): FeedViewAction()
    data class OnAddLikeClicked(val post: Post): FeedViewAction()
    data class OnAddCommentClicked(val post: Post): FeedViewAction()
    data class OnShowLikesClicked(val post: Post): FeedViewAction()
    data class OnReportPost(val post: Post, val reason: String): FeedViewAction()
    data class OnDeletePost(val post: Post): FeedViewAction()
    data class OnShowCommentsClicked(val post: Post): FeedViewAction()
    data class OnPostClicked(val post: Post): FeedViewAction()
    data class OnHashtagClicked(val tag: String): FeedViewAction()
    data class OnUsernameClicked(val userId: String, val username: String) : FeedViewAction()
}
