/*
 * Holds a drafted transition with its direction as three doubles and converts it into a
 * SlideTransition with the same id, slide, preview and coordinates.
 */
package com.bravebex.api.model.draft

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.slide.SlideTransition
import java.util.UUID

data class TransitionDraft(
        val id: String = UUID.randomUUID().toString(),
        var slideId: String,
        val previewUrl: String,
        val vectorX: Double,
        val vectorY: Double,
        val vectorZ: Double) {

    /**
     * Splits a PointVector into vectorX, vectorY and vectorZ.
     */
    constructor(slideId: String, previewUrl: String, vector: PointVector): this(
            slideId = slideId,
            previewUrl = previewUrl,
            vectorX = vector.x,
            vectorY = vector.y,
            vectorZ = vector.z)

    fun toSlideTransition(): SlideTransition {
        return SlideTransition().apply {
            // The label is needed because inside apply a bare id is the SlideTransition's own, so
            // id = id would copy nothing.
            id = this@TransitionDraft.id
            slideId = this@TransitionDraft.slideId
            previewUrl = this@TransitionDraft.previewUrl
            vectorX = this@TransitionDraft.vectorX
            vectorY = this@TransitionDraft.vectorY
            vectorZ = this@TransitionDraft.vectorZ
        }
    }
}
