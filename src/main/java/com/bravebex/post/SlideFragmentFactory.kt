/*
 * Creates slide fragments from a SlideComponent by delegating to SlideSphereFragment.create and
 * returning the SlideFragment supertype.
 */
package com.bravebex.post

import com.bravebex.post.slide.SlideComponent
import com.bravebex.post.slide.SlideFragment
import com.bravebex.post.slide.SlideSphereFragment

object SlideFragmentFactory {
    fun createSphereFragment(slideComponent: SlideComponent): SlideFragment = SlideSphereFragment.create(slideComponent)
}
