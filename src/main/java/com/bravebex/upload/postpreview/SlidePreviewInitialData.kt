/*
 * Carries the index of the slide the preview shows first.
 */
package com.bravebex.upload.postpreview

data class SlidePreviewInitialData(
    val initSlideIndex: Int
)
