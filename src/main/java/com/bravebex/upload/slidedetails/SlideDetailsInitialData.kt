/*
 * Holds the slide draft that is bound into SlideDetailsComponent when it is created.
 */
package com.bravebex.upload.slidedetails

import com.bravebex.api.model.draft.SlideDraft

data class SlideDetailsInitialData(
    val slideDraft: SlideDraft
)
