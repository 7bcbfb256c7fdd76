/*
 * Dagger component for the post-comments screen: it takes the outer dependencies plus the initial
 * data bound as an instance, and exposes only the presenter.
 */
package com.bravebex.feature.comments.post

import dagger.BindsInstance
import dagger.Component

@PostCommentsFeatureScope
@Component(
    dependencies = [
        PostCommentsFeatureDependencies::class
    ],
    modules = [
    ]
)
interface PostCommentsFeatureComponent {

    fun presenter(): PostCommentsPresenter

    @Component.Factory
    interface Factory {
        fun create(
            dependencies: PostCommentsFeatureDependencies,
            @BindsInstance initialData: PostCommentsInitialData
        ): PostCommentsFeatureComponent
    }
}
