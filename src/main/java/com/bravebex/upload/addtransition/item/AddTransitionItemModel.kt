/*
 * Immutable data for one slide row in the add-transition list, including its selection state.
 */
package com.bravebex.upload.addtransition.item

import android.net.Uri
import com.bravebex.api.model.Slide

data class AddTransitionItemModel(
    val slideId: String,
    val previewUri: Uri,
    val slideType: Slide.Type,
    val slideTitle: String,
    val selected: Boolean
)
