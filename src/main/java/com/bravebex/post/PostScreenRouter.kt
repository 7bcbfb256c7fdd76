/*
 * Builds the fragment for one slide of a post, choosing the fragment class by slide type. A saved
 * snapshot supplies both the dependency component and the state to restore; without one, a fresh
 * slide component is created from the post feature component for that slide.
 */
package com.bravebex.post

import com.bravebex.api.model.Slide
import com.bravebex.navigation.AppRouter
import com.bravebex.post.di.PostFeatureComponent
import com.bravebex.post.slide.SlideFragment
import com.bravebex.post.slide.SlideInitialData
import com.bravebex.post.slide.SlidePhotoFragment
import com.bravebex.post.slide.SlideVideoFragment

class PostScreenRouter(private val postComponent: PostFeatureComponent,
                       private val appRouter: AppRouter) {

    fun createSlideFragment(slide: Slide,
                            snapshot: SlideFragment.Snapshot?): SlideFragment {
        // Reusing the snapshot's component keeps a restored fragment on the same object graph it
        // had before.
        val component = snapshot?.component
                ?: postComponent.slideComponentFactory().create(
                        SlideInitialData(slide)
                )
        // The when covers all three slide types; a new type needs its own branch here.
        val fragment: SlideFragment = when (slide.type) {
            Slide.Type.SPHERE_360 -> SlideFragmentFactory.createSphereFragment(component)
            Slide.Type.PHOTO -> SlidePhotoFragment.create(component)
            Slide.Type.VIDEO -> SlideVideoFragment.create(component)
        }
        // State is applied after construction, and only when a snapshot was passed.
        if (snapshot != null){
            fragment.restoreStateFromSnapshot( snapshot)
        }
        return fragment
    }
}
