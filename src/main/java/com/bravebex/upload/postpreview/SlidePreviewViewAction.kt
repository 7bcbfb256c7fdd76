package com.bravebex.upload.postpreview

import com.bravebex.api.model.PointVector

/**
 * What the slide preview screen reports to its presenter; transitions are addressed by their index
 * in the current slide's transition list.
 */
sealed class SlidePreviewViewAction {
    object NextSlideClick : SlidePreviewViewAction()
    object PrevSlideClick : SlidePreviewViewAction()
    object ShowSlideDetails : SlidePreviewViewAction()
    data class TransitionIndexClicked(val transitionIndex: Int) : SlidePreviewViewAction()
    data class SwitchToSlide(val slideId: String) : SlidePreviewViewAction()
    data class DeleteTransition(val transitionIndex: Int) : SlidePreviewViewAction()

    /**
     * pointVector is the viewer centre where the new transition goes.
     */
    data class AddTransition(val pointVector: PointVector) : SlidePreviewViewAction()
}
