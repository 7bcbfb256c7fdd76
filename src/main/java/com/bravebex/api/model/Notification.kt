/*
 * Realm-persisted notification keyed by id, flattening the related post, slide point and users
 * into plain string fields. Its kind is stored as an integer ordinal and read back through the
 * ignored type property.
 */
package com.bravebex.api.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class Notification(
    @PrimaryKey
    var id: String = "",
    var postId: String = "",
    var postPreviewUrl: String = "",
    var postAuthorId: String = "",
    var postAuthorName: String = "",
    var slideId: String = "",
    var pointId: String = "",
    var sourceUser: Boolean = false,
    var sourceFollows: Boolean = false,
    var createdAt: Date? = null,
    var text: String = "",
    var targetUserId: String = "",
    var targetUserName: String = "",
    var authorUserId: String = "",
    var authorUserName: String = "",
    var typeOrdinal: Int = 0
) : RealmObject() {

    // Not persisted; always derived from the stored ordinal.
    @Ignore
    var type: Type = Type.COMMENT_POST
        get() = Type.values()[typeOrdinal]

    /**
     * Constant order is part of the stored format: typeOrdinal 0 reads as COMMENT_POST and 3 as
     * FOLLOW, and any other value makes the getter throw.
     */
    enum class Type {
        COMMENT_POST,
        COMMENT_SLIDE_POINT,
        LIKE,
        FOLLOW
    }

    companion object
}
