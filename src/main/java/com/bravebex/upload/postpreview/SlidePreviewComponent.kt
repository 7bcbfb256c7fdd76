/*
 * Component exposing the slide preview presenter, created by a factory from initial data.
 */
package com.bravebex.upload.postpreview

interface SlidePreviewComponent {
    fun presenter(): SlidePreviewPresenter

    interface Factory {
        fun create(
            initialData: SlidePreviewInitialData
        ): SlidePreviewComponent
    }
}
