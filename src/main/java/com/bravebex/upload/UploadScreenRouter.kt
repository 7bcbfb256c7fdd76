/*
 * Opens the screens of the upload feature, each built from a sub-component that the upload
 * component makes with its own initial data. Post and slide details, slide previews and
 * transitions go to the app router as overlays. The media selector is instead added into a
 * container of the host screen through fragmentManager and fragmentContainerId, which the host
 * sets first and clears when its view is destroyed; removeChildFragment takes it out again.
 * createMediaFragment only builds a local media fragment for a caller to place.
 */
package com.bravebex.upload

import android.net.Uri

import androidx.fragment.app.FragmentManager

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.navigation.AppRouter
import com.bravebex.upload.addtransition.AddTransitionFragment
import com.bravebex.upload.addtransition.AddTransitionInitialData
import com.bravebex.upload.di.UploadFeatureComponent
import com.bravebex.upload.mediaselector.MediaScreenType
import com.bravebex.upload.mediaselector.MediaSelectorFragment
import com.bravebex.upload.mediaselector.MediaSelectorResult
import com.bravebex.upload.mediaselector.MediaSelectorScreenInitialData
import com.bravebex.upload.mediaselector.localmedia.LocalMediaFragment
import com.bravebex.upload.mediaselector.localmedia.LocalMediaScreenInitialData
import com.bravebex.upload.postdetails.PostDetailsFragment
import com.bravebex.upload.postdetails.PostDetailsInitialData
import com.bravebex.upload.postpreview.SlidePreviewInitialData
import com.bravebex.upload.slidedetails.SlideDetailsInitialData

import io.reactivex.Single

class UploadScreenRouter internal constructor(
    private val appRouter: AppRouter,
    private val uploadComponent: UploadFeatureComponent
) {
    /**
     * Both stay null until the host view sets them; while either is null, the selector is not
     * added and removeChildFragment does nothing.
     */
    var fragmentManager: FragmentManager? = null
    var fragmentContainerId: Int? = null

    fun requestMediaSelectorForResult(alreadySelectedFiles: List<Uri>): Single<MediaSelectorResult> {
        val component = uploadComponent.mediaSelectorComponentFactory()
            .create(MediaSelectorScreenInitialData(alreadySelectedFiles))
        val fragment = MediaSelectorFragment.create(component)
        fragmentManager
            ?.takeIf { fragmentContainerId != null }?.apply {
                // commit is asynchronous: the selector is attached on a later pass of the main
                // thread, not by the time this method returns.
                beginTransaction()
                    .add(fragmentContainerId!!, fragment)
                    .commit()
            }

        // The caller subscribes to this Single to receive the selection.
        return fragment.selectionResult
    }

    internal fun removeChildFragment() {
        fragmentManager?.apply {
            fragmentContainerId?.let { fragmentId ->
                val childFragment = findFragmentById(fragmentId)
                if (childFragment != null) {
                    beginTransaction()
                        .remove(childFragment)
                        .commitNow()
                }
            }
        }
    }

    fun showPublishPort() {
        val component = uploadComponent.postDetailsComponentFactory()
            .create(PostDetailsInitialData.PUBLISH)
        val fragment = PostDetailsFragment.create(component)
        appRouter.showOverlay(fragment)
    }

    fun showEditPortDetails() {
        val component = uploadComponent.postDetailsComponentFactory()
            .create(PostDetailsInitialData.EDIT)
        val fragment = PostDetailsFragment.create(component)
        appRouter.showOverlay(fragment)
    }

    fun showEditSlideDetails(slideDraft: SlideDraft) {
        val component = uploadComponent.slideDetailsComponentFactory()
            .create(SlideDetailsInitialData(slideDraft))
        appRouter.showOverlay(SlideDetailsFragmentFactory.createFragment(component))
    }

    fun showSlidePreview(position: Int) {
        val component = uploadComponent.postPreviewComponentFactory()
            .create(SlidePreviewInitialData(position))
        appRouter.showOverlay(SlidePreviewFragmentFactory.createFragment(component))
    }

    fun createMediaFragment(
        screenType: MediaScreenType,
        initialData: MediaSelectorScreenInitialData
    ): LocalMediaFragment {
        return LocalMediaScreenInitialData(
            screenType = screenType,
            alreadySelectedFiles = initialData.alreadySelectedFiles.toHashSet()
        )
            .let { uploadComponent.localMediaComponentFactory().create(it) }
            .let { LocalMediaFragment.create(it) }
    }

    fun showAddTransition(slideDraft: SlideDraft, vector: PointVector) {
        val component = uploadComponent.addTransitionsComponentFactory()
            .create(AddTransitionInitialData(slideDraft, vector))
        appRouter.showOverlay(AddTransitionFragment.create(component))

    }

}
