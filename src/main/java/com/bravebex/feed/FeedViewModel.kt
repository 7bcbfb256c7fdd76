package com.bravebex.feed

import com.bravebex.api.model.Post
import com.bravebex.utils.BuildInfo

/**
 * Sealed set of feed screen states: loading, empty, errors, paging, a single post update or full
 * content.
 */
sealed class FeedViewModel {
    object Loading: FeedViewModel()
    object ContentEmpty: FeedViewModel()
    object ContentError: FeedViewModel()
    object LoadingMore: FeedViewModel()
    object LoadingMoreError: FeedViewModel()
    data class PostUpdated(val post: Post, val appType: BuildInfo.AppType): FeedViewModel()
    /**
     * Only appType lacks a default; posts default to empty.
     */
    data class Content(
        val posts: List<Post> = emptyList(),
        val appType: BuildInfo.AppType,
        val resetScroll: Boolean = false,
        val showEmptyHeaderItem: Boolean = false
    ): FeedViewModel()
}
