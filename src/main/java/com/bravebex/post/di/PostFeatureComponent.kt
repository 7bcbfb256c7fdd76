/*
 * Dagger subcomponent for the post feature. Its Factory binds the host's PostFeatureDependencies
 * and the screen's PostScreenInitialData as instances, and the component exposes the router, the
 * presenter and a SlideComponent factory.
 */
package com.bravebex.post.di

import com.bravebex.post.PostPresenter
import com.bravebex.post.PostScreenInitialData
import com.bravebex.post.PostScreenRouter
import com.bravebex.post.slide.SlideComponent
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(
    modules = [
        PostFeatureModule::class
    ]
)
interface PostFeatureComponent {

    fun slideComponentFactory(): SlideComponent.Factory

    fun postScreenRouter(): PostScreenRouter

    fun presenter(): PostPresenter

    @Subcomponent.Factory
    interface Factory {
        fun create(
            @BindsInstance postFeatureDependencies: PostFeatureDependencies,
            @BindsInstance initialData: PostScreenInitialData,
        ): PostFeatureComponent
    }
}
