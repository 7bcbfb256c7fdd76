/*
 * Looks up one Slide by its id field through the queryFirst helper and returns it as a Single.
 */
package com.bravebex.repository.impl

import com.bravebex.api.model.Slide
import com.bravebex.utils.kotlin.queryFirst

import io.reactivex.Single

class SlideRepository {

    fun querySlide(slideId: String): Single<Slide> {
        return Slide::class.java.queryFirst(
                query = { it.equalTo("id", slideId) }
        )
    }
}
