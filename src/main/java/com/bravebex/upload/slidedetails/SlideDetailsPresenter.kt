/*
 * Loads the stored post draft when a view attaches, finds the slide whose id matches the initial
 * slide, and binds a photo or sphere model to the view. Each Save or BackPressed action writes the
 * edited title, description and slide type into that draft slide, stores the whole draft again and
 * dismisses the view. The draft field is shared between these steps, so actions must arrive only
 * after attachView has loaded it.
 */
package com.bravebex.upload.slidedetails

import com.bravebex.api.model.Slide
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.preferences.DraftPreferences
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.utils.splitter.IImageSplitterAlgorithm

class SlideDetailsPresenter(
    private val draftPreferences: DraftPreferences,
    private val algorithm: IImageSplitterAlgorithm,
    private val initialData: SlideDetailsInitialData
) : BasePresenter<SlideDetailsView>() {

    /**
     * Set in attachView; reading it before then throws.
     */
    private lateinit var draft: PostDraft

    override fun attachView(view: SlideDetailsView) {
        super.attachView(view)

        draft = draftPreferences.postDraft.get() ?: error("PostDraft can't be NULL at this stage")

        // first throws if no draft slide has this id.
        val dt = draft.slides.first { it.id == initialData.slideDraft.id }

        // Any slide type other than photo or 360 sphere fails the attach.
        when (dt.slideType) {
            Slide.Type.PHOTO -> bindPhoto(dt)
            Slide.Type.SPHERE_360 -> bindSphere(dt)
            else -> throw IllegalArgumentException("invalid type ${dt.slideType}")
        }

        subscribeUntilDetach(view.viewActions, onNext = { action ->
            handleViewAction(action)
        })
    }

    fun bindPhoto(dt: SlideDraft) {
        view?.bindTo(
            SlideDetailsViewModel.PhotoContent(
                imageUri = dt.mediaFileUri,
                title = dt.title,
                description = dt.description
            )
        )
    }

    /**
     * A sphere slide must already carry tileUris and sectors; checkNotNull throws if either is
     * null.
     */
    fun bindSphere(dt: SlideDraft) {
        view?.bindTo(
            SlideDetailsViewModel.SphereContent(
                id = dt.id,
                tileUris = checkNotNull(dt.tileUris),
                imageSizes = checkNotNull(dt.sectors),
                imageSplitterAlgorithm = algorithm,
                title = dt.title,
                description = dt.description
            )
        )
    }

    fun handleViewAction(action: SlideDetailsViewAction): Unit? =
        when (action) {
            is SlideDetailsViewAction.Save -> {
                // Unlike attach, this matches the slide by media file URI, not by id.
                val i = draft.slides.indexOfFirst { it.mediaFileUri == initialData.slideDraft.mediaFileUri }
                val type = if(action.isSphere) Slide.Type.SPHERE_360 else Slide.Type.PHOTO

                // copy keeps every other slide field; only Save replaces previewFileUri.
                draft.slides[i] = draft.slides[i].copy(
                    title = action.title,
                    description = action.description,
                    previewFileUri = action.preview,
                    slideType = type
                )

                // The whole draft is written back, not just the changed slide.
                draftPreferences.postDraft.set(draft)

                view?.dismiss()
            }
            is SlideDetailsViewAction.BackPressed -> {
                val i = draft.slides.indexOfFirst { it.mediaFileUri == initialData.slideDraft.mediaFileUri }
                val type = if(action.isSphere) Slide.Type.SPHERE_360 else Slide.Type.PHOTO

                // Same update as Save, but the existing preview is kept.
                draft.slides[i] = draft.slides[i].copy(
                    title = action.title,
                    description = action.description,
                    slideType = type
                )

                draftPreferences.postDraft.set(draft)

                view?.dismiss()
            }
        }
}
