/*
 * Singleton-scoped Dagger graph for the upload feature, built from UploadFeatureModule and an
 * UploadFeatureDependencies supplied from outside. It exposes the router and presenter directly.
 * It also exposes factories that each upload sub-screen uses to create its own subcomponent from
 * this graph.
 */
package com.bravebex.upload.di

import com.bravebex.upload.UploadPresenter
import com.bravebex.upload.UploadScreenRouter
import com.bravebex.upload.addtransition.AddTransitionComponent
import com.bravebex.upload.mediaselector.MediaSelectorComponent
import com.bravebex.upload.mediaselector.localmedia.LocalMediaComponent
import com.bravebex.upload.postdetails.PostDetailsComponent
import com.bravebex.upload.postpreview.SlidePreviewComponent
import com.bravebex.upload.slidedetails.SlideDetailsComponent
import dagger.Component
import javax.inject.Singleton

/**
 * These are component dependencies, so this graph can only see the objects that
 * UploadFeatureDependencies declares.
 */
@Component(
    dependencies = [UploadFeatureDependencies::class],
    modules = [UploadFeatureModule::class]
)
@Singleton
internal interface UploadFeatureComponent {

    fun uploadScreenRouter(): UploadScreenRouter

    fun presenter(): UploadPresenter

    fun slideDetailsComponentFactory(): SlideDetailsComponent.Factory

    fun postDetailsComponentFactory(): PostDetailsComponent.Factory

    fun addTransitionsComponentFactory(): AddTransitionComponent.Factory

    fun postPreviewComponentFactory(): SlidePreviewComponent.Factory

    fun mediaSelectorComponentFactory(): MediaSelectorComponent.Factory

    fun localMediaComponentFactory(): LocalMediaComponent.Factory

}
