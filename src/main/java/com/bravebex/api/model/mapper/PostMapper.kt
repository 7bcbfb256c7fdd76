/*
 * Converts a feed post into a Post, building its slides with SlideMapper and its latest comments
 * with CommentMapper.
 */
package com.bravebex.api.model.mapper

import com.bravebex.api.model.Post
import com.bravebex.api.network.data.Feed

object PostMapper {

    fun map(data: Feed.Post): Post {
        return Post().apply {
            id = data._id
            description = data.description
            title = data.title
            tour = data.isTour
            createdAt = data.createdAt
            likesCount = data.likesCount
            commentsCount = data.commentsCount
            isLiked = data.isLiked
            // Tags ["a", "b"] become "#a #b", and null tags give an empty string.
            tags = data.tags?.joinToString(separator = " ") { "#$it" } ?: ""
            authorUserId = data.author.id
            authorUserName = data.author.displayName
            slides.addAll(data.slides.map { SlideMapper.map(it) })
            data.latestComments?.let {
                // Latest comments are added oldest first, ordered by createdAt in milliseconds.
                comments.addAll(it.sortedBy { it.createdAt.time }.map { CommentMapper.map(it) })
            }
        }
    }
}
