/*
 * Realm record for a point placed by an x, y, z vector, with a count in total.
 */
package com.bravebex.api.model.slide

import io.realm.RealmObject

open class SlidePoint : RealmObject() {
    var id: String = ""

    var total: Int = 0

    var vectorX: Double = 0.0
    var vectorY: Double = 0.0
    var vectorZ: Double = 0.0

    /**
     * Debug text labels total as the point's comment count.
     */
    override fun toString(): String {
        return "SlidePoint{'$id' totalComments: $total, pos: ($vectorX, $vectorY, $vectorZ)}"
    }
}
