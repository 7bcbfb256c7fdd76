/*
 * Dependency graph for the media selector screen. Factory builds it from the initial data, and it
 * exposes the presenter and the upload router.
 */
package com.bravebex.upload.mediaselector

import com.bravebex.upload.UploadScreenRouter

interface MediaSelectorComponent {

    fun initialData(): MediaSelectorScreenInitialData

    fun presenter(): MediaSelectorPresenter

    fun uploadScreenRouter(): UploadScreenRouter

    interface Factory {
        fun create(initialData: MediaSelectorScreenInitialData) : MediaSelectorComponent
    }
}
