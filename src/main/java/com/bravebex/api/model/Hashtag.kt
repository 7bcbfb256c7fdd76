/*
 * Realm-persisted hashtag keyed by id; when no id is given, a random UUID string is generated,
 * with an empty name and zero count.
 */
package com.bravebex.api.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.UUID

@RealmClass
open class Hashtag(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var postCount: Int = 0
) : RealmObject() {

    companion object
}
