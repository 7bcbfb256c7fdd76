/*
 * One feed row: a post plus a flag for showing its slide type.
 */
package com.bravebex.feed.item

import com.bravebex.api.model.Post

data class FeedItemModel(
    val post: Post,
    val showSlideType: Boolean,
)
