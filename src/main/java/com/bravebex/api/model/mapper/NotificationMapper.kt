/*
 * Converts a network notification item into a Notification, turning its type string into a
 * Notification.Type ordinal and flattening the optional post, comment and target user into plain
 * string fields.
 */
package com.bravebex.api.model.mapper

import com.bravebex.api.model.Notification
import java.security.InvalidParameterException

object NotificationMapper {

    fun map(data: com.bravebex.api.network.data.Notification.Item): Notification {
        return Notification().apply {
            id = data._id
            // Only four type strings are known; any other throws InvalidParameterException, so the
            // whole item fails to map.
            typeOrdinal = when (data.type) {
                "follow" -> Notification.Type.FOLLOW.ordinal
                "like" -> Notification.Type.LIKE.ordinal
                "port-comment" -> Notification.Type.COMMENT_POST.ordinal
                "point-comment" -> Notification.Type.COMMENT_SLIDE_POINT.ordinal
                else -> throw InvalidParameterException("unsupported notification type: ${data.type}")
            }
            createdAt = data.createdAt
            // A missing post, comment or target user leaves its fields as empty strings; only
            // creator must be present.
            postId = data.port?._id ?: ""
            postPreviewUrl = data.port?.previewUrl ?: ""
            postAuthorId = data.port?.author?.id ?: ""
            postAuthorName = data.port?.author?.displayName ?: ""
            slideId = data.port?.slideId ?: ""
            pointId = data.port?.pointId ?: ""
            text = data.comment?.text ?: ""
            targetUserId = data.targetUser?.id ?: ""
            targetUserName = data.targetUser?.displayName ?: ""
            authorUserId = data.creator.id
            authorUserName = data.creator.displayName
        }
    }
}
