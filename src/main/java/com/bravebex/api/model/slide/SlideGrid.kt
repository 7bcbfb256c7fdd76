/*
 * Realm record for an image split into a countX by countY grid, with each tile held in tiles.
 */
package com.bravebex.api.model.slide

import io.realm.RealmList
import io.realm.RealmObject

import java.util.UUID

open class SlideGrid : RealmObject() {
    /**
     * Each new instance gets a fresh random UUID.
     */
    var id: String = UUID.randomUUID().toString()
    var version: String = ""
    var originalImageWidth: Int = 0
    var originalImageHeight: Int = 0
    var textureSize: Int = 0
    var countX: Int = 0
    var  countY: Int = 0
    var tiles: RealmList<SlideTile> = RealmList<SlideTile>()
}
