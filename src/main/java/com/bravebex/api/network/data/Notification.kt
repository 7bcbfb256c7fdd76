/*
 * Groups the data classes for a notification entry; an Item gives its type, creator and time and
 * may carry a Post, a Comment and a target User.
 */
package com.bravebex.api.network.data

import java.util.Date

object Notification {
    data class Item(
            val _id: String,
            val type: String,
            val creator: User,
            val createdAt: Date,
            val port: Post?,
            val comment: Comment?,
            val targetUser: User?
    ) {
        companion object {
            /**
             * Expected values of Item.type; note that TYPE_COMMENT_POST holds the string
             * port-comment.
             */
            const val TYPE_FOLLOW = "follow"
            const val TYPE_LIKE = "like"
            const val TYPE_COMMENT_POST = "port-comment"
            const val TYPE_COMMENT_SLIDE_POINT = "point-comment"
        }
    }

    /**
     * slideId, pointId and slideIndex are nullable, while portId and text must always be present.
     */
    data class Comment(
            val _id: String,
            val slideId: String?,
            val pointId: String?,
            val portId: String,
            val text: String,
            val slideIndex: Int?
    )

    data class Post(
            val _id: String,
            val author: User,
            val previewUrl: String,
            val slideId: String?,
            val pointId: String?
    )
}
