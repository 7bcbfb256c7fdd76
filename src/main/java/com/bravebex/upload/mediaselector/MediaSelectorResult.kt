/*
 * The outcome the selector returns: Nothing, or Content with the picked files in the order they
 * were picked.
 */
package com.bravebex.upload.mediaselector

import com.bravebex.api.model.MediaFile

sealed class MediaSelectorResult {
    object Nothing : MediaSelectorResult()
    data class Content(val selection: List<MediaFile>) : MediaSelectorResult()
}
