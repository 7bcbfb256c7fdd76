/*
 * Realm-persisted slide with text fields, media type, comment points, an optional grid, location,
 * source URL and transitions. The Type enum itself is not stored: the setter writes its ordinal
 * into typeOrdinal, and the getter rebuilds the enum from that stored number.
 */
package com.bravebex.api.model

import com.bravebex.api.model.slide.SlideGrid
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.util.Date

open class Slide : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var description: String = ""
    var previewUrl: String = ""

    // Not persisted; the stored value is typeOrdinal
    @Ignore
    var type: Type = Type.SPHERE_360
        get() = Type.values()[typeOrdinal]
        set(value) {
            field = value
            // This keeps the persisted ordinal in step with the type. Reordering or inserting Type
            // constants would change which type existing stored rows map to.
            typeOrdinal = value.ordinal
        }
    /**
     * The default 0 maps to SPHERE_360. A value outside 0..2 makes the type getter throw.
     */
    var typeOrdinal = 0

    var createdAt: Date? = null
    var commentsCount: Int = 0
    var comments: RealmList<SlidePoint> = RealmList()
    var grid: SlideGrid? = null

    var locationName: String? = null
    var locationLon = 0.0
    var locationLat = 0.0

    var sourceUrl: String? = null
    var transitions: RealmList<SlideTransition> = RealmList()

    enum class Type {
        SPHERE_360, PHOTO, VIDEO
    }

    companion object
}
