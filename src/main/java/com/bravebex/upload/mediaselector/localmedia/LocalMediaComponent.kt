/*
 * Supplies the local media presenter, and its Factory builds one from the screen's initial data.
 */
package com.bravebex.upload.mediaselector.localmedia

interface LocalMediaComponent {
    fun presenter(): LocalMediaPresenter

    interface Factory {
        fun create(
            initialData: LocalMediaScreenInitialData
        ): LocalMediaComponent
    }

}
