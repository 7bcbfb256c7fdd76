/*
 * Realm-persisted user profile keyed by userId, with follow state and post, following and follower
 * counts. AvatarType lists three avatar sizes.
 */
package com.bravebex.api.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class User : RealmObject() {
    @PrimaryKey
    var userId: String = ""
    var userName: String = ""
    var isFollowed: Boolean = false
    var postsCount: Int = 0
    var followingCount: Int = 0
    var followersCount: Int = 0
    var source: String = ""

    enum class AvatarType {
        SMALL, NORMAL, LARGE
    }

    companion object
}
