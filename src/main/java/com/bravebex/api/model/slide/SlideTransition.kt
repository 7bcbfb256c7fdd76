/*
 * Realm record pointing to a slide by slideId, with a preview URL and an x, y, z position.
 */
package com.bravebex.api.model.slide

import io.realm.RealmObject

open class SlideTransition : RealmObject() {
    var id: String = ""
    var slideId: String = ""
    var previewUrl: String = ""

    var vectorX: Double = 0.0
    var vectorY: Double = 0.0
    var vectorZ: Double = 0.0
}
