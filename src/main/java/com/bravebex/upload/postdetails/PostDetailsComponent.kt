/*
 * Dagger component that builds the post-details presenter from dependencies exposed by
 * UploadFeatureComponent plus PostDetailsModule bindings.
 */
package com.bravebex.upload.postdetails

import com.bravebex.upload.di.UploadFeatureComponent
import dagger.BindsInstance
import dagger.Component

@Component(
    dependencies = [
        UploadFeatureComponent::class
    ],
    modules = [
        PostDetailsModule::class
    ]
)
internal interface PostDetailsComponent {

    fun presenter() : PostDetailsPresenter

    @Component.Factory
    interface Factory {

        /**
         * Binds the given PostDetailsInitialData so that members of the graph can inject it.
         */
        fun create(
            @BindsInstance uploadInfo: PostDetailsInitialData
        ) : PostDetailsComponent
    }
}
