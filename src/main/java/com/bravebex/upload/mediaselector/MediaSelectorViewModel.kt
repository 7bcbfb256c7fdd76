/*
 * Selection state for the view; NothingSelected takes the place of an empty set.
 */
package com.bravebex.upload.mediaselector

import com.bravebex.api.model.MediaFile

sealed class MediaSelectorViewModel {
	object NothingSelected : MediaSelectorViewModel()
	data class Selection(val mediaFiles: Set<MediaFile>) : MediaSelectorViewModel()
}
