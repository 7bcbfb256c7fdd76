/*
 * Holds the media file and three display flags that one list item renders.
 */
package com.bravebex.upload.mediaselector.localmedia.item

import com.bravebex.api.model.MediaFile

data class LocalMediaItemModel(
    val mediaFile: MediaFile,
    val showFileType: Boolean,
    val blocked: Boolean,
    val selected: Boolean,
)
