/*
 * States the presenter binds to the list: posts, empty, first-load progress and error, and paging
 * progress and error.
 */
package com.bravebex.profile.posts

import com.bravebex.api.model.Post

sealed class ProfilePostsViewModel {

    data class Content(
            val posts: List<Post> = emptyList()
    ) : ProfilePostsViewModel()

    object ContentEmpty : ProfilePostsViewModel()

    object Loading : ProfilePostsViewModel()

    object ContentError : ProfilePostsViewModel()

    object LoadingMore : ProfilePostsViewModel()

    object LoadingMoreError : ProfilePostsViewModel()

}
