/*
 * Two states of the bottom sheet, comments loading or loaded; both carry the slide id, the
 * header's comment count and an optional map marker.
 */
package com.bravebex.post.bottom_sheet

import com.bravebex.api.model.slide.SlideComment
import com.bravebex.post.bottom_sheet.item.MapMarkerModel

sealed class BottomSheetViewModel {
    data class LoadingComments(
        val slideId: String,
        val commentsCount: Int,
        val location: MapMarkerModel?
    ) : BottomSheetViewModel()

    data class Content(
        val slideId: String,
        val commentsCount: Int,
        val comments: List<SlideComment>,
        val location: MapMarkerModel?
    ) : BottomSheetViewModel()
}
