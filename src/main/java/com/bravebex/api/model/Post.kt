/*
 * Realm-persisted post keyed by id, holding its slides and comments as Realm lists. likesCount and
 * commentsCount are separate stored fields, and nothing here keeps commentsCount equal to
 * comments.size.
 */
package com.bravebex.api.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class Post(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var description: String = "",
    var authorUserId: String = "",
    var authorUserName: String = "",
    var createdAt: Date? = null,
    var likesCount: Int = 0,
    var isLiked: Boolean = false,
    var slides: RealmList<Slide> = RealmList(),
    var comments: RealmList<PostComment> = RealmList(),
    var commentsCount: Int = 0,
    var source: String = "",
    var tour: Boolean = false,
    var tags: String = ""
) : RealmObject() {

    companion object
}
