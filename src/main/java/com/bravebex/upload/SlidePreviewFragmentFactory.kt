/*
 * Builds the slide preview screen by passing the given SlidePreviewComponent to
 * SphericalSlidePreviewFragment.create and returning the resulting fragment.
 */
package com.bravebex.upload

import com.bravebex.upload.postpreview.SlidePreviewComponent
import com.bravebex.upload.postpreview.SphericalSlidePreviewFragment

object SlidePreviewFragmentFactory {

    fun createFragment(component: SlidePreviewComponent): SphericalSlidePreviewFragment {
        return SphericalSlidePreviewFragment.create(component)
    }
}
