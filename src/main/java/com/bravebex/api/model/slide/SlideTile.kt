/*
 * Realm record for one tile's image URL and size, under a random UUID id.
 */
package com.bravebex.api.model.slide

import io.realm.RealmObject

import java.util.UUID

open class SlideTile : RealmObject() {
    var id: String = UUID.randomUUID().toString()
    var imageUrl: String = ""
    var size: Int = 0
}
