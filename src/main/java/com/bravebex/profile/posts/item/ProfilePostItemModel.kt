/*
 * Holds one Post as the model a profile post item view binds to.
 */
package com.bravebex.profile.posts.item

import com.bravebex.api.model.Post

data class ProfilePostItemModel(
    val post: Post
)
