/*
 * Realm-persisted comment on a post, keyed by id and tied to its post through postId; it satisfies
 * BaseComment by returning that id.
 */
package com.bravebex.api.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PostComment(
    @PrimaryKey
    var id: String = "",
    var postId: String = "",
    var text: String = "",
    var authorUserId: String = "",
    var authorUserName: String = "",
    var self: Boolean = false,
    var createdAt: Date? = null
) : RealmObject(), BaseComment {

    override fun getID() = id

    companion object
}
