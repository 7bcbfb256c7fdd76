/*
 * Builds the slide comments screen's Dagger graph from the host-provided dependencies plus the
 * bound initial data, and exposes the presenter that graph yields.
 */
package com.bravebex.feature.comments.slide

import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [SlideCommentsFeatureDependencies::class], modules = [SlideCommentsFeatureModule::class])
interface SlideCommentsFeatureComponent {

    @Component.Factory
    interface Factory {
        /**
         * Binding initialData as an instance lets classes in this graph inject
         * SlideCommentsInitialData directly.
         */
        fun create(dependencies: SlideCommentsFeatureDependencies, @BindsInstance initialData: SlideCommentsInitialData): SlideCommentsFeatureComponent
    }

    fun presenter(): SlideCommentsPresenter
}
