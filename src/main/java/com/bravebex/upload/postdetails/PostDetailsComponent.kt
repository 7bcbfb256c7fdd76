package com.bravebex.upload.postdetails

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
interface PostDetailsComponent {

    fun presenter() : PostDetailsPresenter

    @Component.Factory
    interface Factory {

        /**
         * uploadInfo is bound per instance; everything else comes from UploadFeatureComponent and
         * PostDetailsModule.
         */
        fun create(
            @BindsInstance uploadInfo: PostDetailsInitialData
        ) : PostDetailsComponent
    }
}
