/*
 * User events the view sends to the presenter; for SelectedFilesChanged the presenter marks
 * exactly the files in selection as selected.
 */
package com.bravebex.upload.mediaselector.localmedia

import com.bravebex.api.model.MediaFile

sealed class LocalMediaViewAction {

    object PermissionGranted: LocalMediaViewAction()

    object RetryContentLoad: LocalMediaViewAction()
    object RequestPermission: LocalMediaViewAction()

    data class SelectedFilesChanged(
        val selection: Set<MediaFile>
    ): LocalMediaViewAction()

    data class ItemClicked(
        val item: MediaFile,
        val blocked: Boolean
    ): LocalMediaViewAction()
}
