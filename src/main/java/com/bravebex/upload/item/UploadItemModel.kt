/*
 * Holds what one upload list row shows: a preview, the media URI, the slide type and the title.
 */
package com.bravebex.upload.item

import android.net.Uri
import com.bravebex.api.model.Slide

data class UploadItemModel(
	val mediaUri: Uri,
	val previewUri: Uri,
	val showSlideType: Boolean,
	val slideType: Slide.Type,
	val slideTitle: String
)
