/*
 * Render state: whether a target slide is selected, plus the items for every candidate target
 * slide.
 */
package com.bravebex.upload.addtransition

import com.bravebex.upload.addtransition.item.AddTransitionItemModel

sealed class AddTransitionViewModel {
    data class Content(
        val hasSelection: Boolean,
        val items: List<AddTransitionItemModel>
    ) : AddTransitionViewModel()
}
