/*
 * Events from the selector screen: a tap on an item, a tap on a blocked item, or submit.
 */
package com.bravebex.upload.mediaselector

import com.bravebex.api.model.MediaFile

sealed class MediaSelectorViewAction {
    data class ItemClicked(val item: MediaFile) : MediaSelectorViewAction()
    object BlockedItemClicked : MediaSelectorViewAction()
    object SubmitSelected : MediaSelectorViewAction()
}
