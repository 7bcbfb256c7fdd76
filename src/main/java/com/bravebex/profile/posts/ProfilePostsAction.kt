/*
 * User intents sent from the profile posts list: retrying a failed load, deleting a post by id,
 * retrying a next page from an offset, or opening a post.
 */
package com.bravebex.profile.posts

import com.bravebex.api.model.Post

sealed class ProfilePostsAction {
    object OnRetry : ProfilePostsAction()
    data class OnDelete(val postId: String) : ProfilePostsAction()
    /**
     * The adapter fills offset with dataSize(), the count of post items already shown, so the next
     * page resumes after them.
     */
    data class OnRetryLoadMore(val offset: Int) : ProfilePostsAction()
    data class OnPostClicked(val post: Post) : ProfilePostsAction()

}
