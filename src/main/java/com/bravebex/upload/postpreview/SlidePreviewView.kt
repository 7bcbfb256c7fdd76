/*
 * Contract the presenter drives: binding view models, emitting user actions, sizing transition
 * thumbnails per slide and showing transition alerts.
 */
package com.bravebex.upload.postpreview

import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.mvp.MvpView

import io.reactivex.Observable

interface SlidePreviewView : MvpView {
    fun bindTo(model: SlidePreviewViewModel)
    val viewActions: Observable<SlidePreviewViewAction>
    fun transitionPreviewSizePx(currentSlide: SlideDraft): Int
    fun showSlideTransitionAlert(slideId: String, transitionIndex: Int)
}
