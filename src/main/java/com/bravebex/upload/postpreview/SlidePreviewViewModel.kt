/*
 * States the slide preview screen is bound to: a loading placeholder, a full slide with its image,
 * position and transitions, or only a refreshed transition list for a slide.
 */
package com.bravebex.upload.postpreview

import android.graphics.Bitmap
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.model.draft.TransitionDraft

sealed class SlidePreviewViewModel {
    object Loading : SlidePreviewViewModel()

    /**
     * slideIndex is zero-based; each transition comes with the thumbnail of its target slide.
     */
    data class Content(
        val slide: SlideDraft,
        val slideIndex: Int,
        val totalSlideCount: Int,
        val bitmap: Bitmap,
        val transitions: List<Pair<TransitionDraft, Bitmap>>
    ) : SlidePreviewViewModel()

    /**
     * Has no image or slide position. The spherical fragment leaves its sphere viewer visible when
     * bound to it, so only the points are redrawn.
     */
    data class UpdateTransitions(
        val slide: SlideDraft,
        val transitions: List<Pair<TransitionDraft, Bitmap>>
    ) : SlidePreviewViewModel()
}
