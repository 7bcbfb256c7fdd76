/*
 * Converts feed comments into model objects, post comments into PostComment and slide comments
 * into SlideComment, copying the id, text, creation time and the author's id and display name;
 * slide comments also keep slideId and pointId.
 */
package com.bravebex.api.model.mapper

import com.bravebex.api.model.PostComment
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.network.data.Feed

object CommentMapper {

    fun map(data: Feed.PostComment): PostComment {
        return PostComment().apply {
            id = data._id
            // postId is filled from the feed's portId.
            postId = data.portId
            authorUserId = data.author.id
            authorUserName = data.author.displayName
            text = data.text
            createdAt = data.createdAt
        }
    }

    fun map(data: Feed.SlideComment): SlideComment {
        return SlideComment().apply {
            id = data._id
            postId = data.portId
            slideId = data.slideId
            pointId = data.pointId
            authorUserId = data.author.id
            authorUserName = data.author.displayName
            text = data.text
            createdAt = data.createdAt
        }
    }
}
