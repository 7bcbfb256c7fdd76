/*
 * Realm-stored comment tied by string ids to a post, slide and point; getID satisfies BaseComment
 * by returning id.
 */
package com.bravebex.api.model.slide

import com.bravebex.api.model.BaseComment

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class SlideComment : RealmObject(), BaseComment {
    /**
     * Primary key, so Realm keeps each stored id unique.
     */
    @PrimaryKey
    var id: String = ""
    override fun getID() = id
    var postId: String = ""
    var slideId: String = ""
    var pointId: String = ""
    var text: String = ""
    var authorUserName: String = ""
    var authorUserId: String = ""
    var createdAt: Date?  = null
    var permanent: Boolean = false
    var self: Boolean = false

    companion object
}
