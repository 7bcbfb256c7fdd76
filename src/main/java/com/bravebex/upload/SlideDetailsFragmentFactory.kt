/*
 * Builds the slide details screen by passing the given SlideDetailsComponent to
 * SphericalSlideDetailsFragment.create and returning the resulting fragment.
 */
package com.bravebex.upload

import com.bravebex.upload.slidedetails.SlideDetailsComponent
import com.bravebex.upload.slidedetails.SphericalSlideDetailsFragment

object SlideDetailsFragmentFactory {

    fun createFragment(component: SlideDetailsComponent): SphericalSlideDetailsFragment {
        return SphericalSlideDetailsFragment.create(component)
    }
}
