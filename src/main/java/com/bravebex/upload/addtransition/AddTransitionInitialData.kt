/*
 * Holds the inputs for the add-transition screen: the source slide and a point vector.
 */
package com.bravebex.upload.addtransition

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.draft.SlideDraft

data class AddTransitionInitialData(val sourceSlide: SlideDraft, val vector: PointVector)
