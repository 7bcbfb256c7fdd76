package com.bravebex.profile.di

import com.bravebex.profile.ProfileInitialData
import com.bravebex.profile.ProfilePresenter
import com.bravebex.profile.posts.ProfilePostsComponent

/**
 * Abstract methods which return types of subcomponents serves as a point of entry in subcomponent.
 * These methods must return types exposed by subcomponent.
 */
interface ProfileFeatureComponent {

    fun initialData(): ProfileInitialData

    fun presenter(): ProfilePresenter

    /**
     * Entry point for creating the posts subcomponent inside this feature.
     */
    fun profileFeedComponentFactory(): ProfilePostsComponent.Factory

    fun externalNavigator(): ProfileFeatureExternalNavigator

    /**
     * Built once per screen from outer dependencies and the screen's initial data, both of which
     * are needed when the component is created.
     */
    interface Factory {

        fun create(dependencies: ProfileFeatureDependencies, initialData: ProfileInitialData): ProfileFeatureComponent
    }

}
