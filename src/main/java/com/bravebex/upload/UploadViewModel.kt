/*
 * Defines the states the upload screen renders: the whole slide list, or a single change that
 * deletes one slide, adds new slides or moves a slide between positions.
 */
package com.bravebex.upload

import com.bravebex.api.model.draft.SlideDraft

sealed class UploadViewModel {
    data class Content(val slides: List<SlideDraft>, val showSlideTypes: Boolean) : UploadViewModel()
    data class DeleteSlide(val slide: SlideDraft) : UploadViewModel()
    data class AddSlides(val newSlides: List<SlideDraft>, val showSlideTypes: Boolean) : UploadViewModel()
    data class ReorderSlide(val oldPos: Int, val newPos: Int) : UploadViewModel()
}
