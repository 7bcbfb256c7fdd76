/*
 * Drives the preview of a post draft's slides, one slide at a time. On attach it reads the draft
 * from preferences and shows the slide at the current index. It then reacts both to user actions
 * and to later writes of the stored draft. Showing a slide binds Loading, then loads the slide
 * image and a square thumbnail for each transition target in parallel, and binds Content when both
 * are ready. Deleting a transition edits and saves the draft, then rebinds only the thumbnails.
 * attachView must set the draft before any action or load reads it.
 */
package com.bravebex.upload.postpreview

import android.app.Application
import android.graphics.Bitmap

import com.bravebex.api.model.Slide
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.model.draft.TransitionDraft
import com.bravebex.api.preferences.DraftPreferences
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.upload.UploadScreenRouter
import com.bravebex.upload.postpreview.SlidePreviewViewAction.AddTransition
import com.bravebex.upload.postpreview.SlidePreviewViewAction.DeleteTransition
import com.bravebex.upload.postpreview.SlidePreviewViewAction.NextSlideClick
import com.bravebex.upload.postpreview.SlidePreviewViewAction.PrevSlideClick
import com.bravebex.upload.postpreview.SlidePreviewViewAction.ShowSlideDetails
import com.bravebex.upload.postpreview.SlidePreviewViewAction.SwitchToSlide
import com.bravebex.upload.postpreview.SlidePreviewViewAction.TransitionIndexClicked
import com.bravebex.upload.postpreview.SlidePreviewViewModel.Content
import com.bravebex.upload.postpreview.SlidePreviewViewModel.Loading
import com.bravebex.upload.postpreview.SlidePreviewViewModel.UpdateTransitions
import com.bravebex.utils.ImageUtils

import io.reactivex.Maybe
import io.reactivex.rxkotlin.Maybes

class SlidePreviewPresenter(
    private val context: Application,
    private val draftPreferences: DraftPreferences,
    private val uploadRouter: UploadScreenRouter,
    initialData: SlidePreviewInitialData
) : BasePresenter<SlidePreviewView>() {

    companion object {
        /**
         * Upper bounds passed to ImageUtils.loadImage for the full slide image; maxImageSize picks
         * one by slide type.
         */
        private val MAX_IMAGE_SIZE_PHOTO = Pair(1920, 1920)
        private val MAX_IMAGE_SIZE_SPHERE = Pair(2880, 1440)
    }

    /**
     * Lives on the presenter, so a reattach reopens the last shown slide rather than the initial
     * one.
     */
    private var curSlideIndex = initialData.initSlideIndex

    /**
     * Set in attachView before anything else reads it, and replaced whenever the stored draft
     * changes.
     */
    private lateinit var draft: PostDraft

    override fun attachView(view: SlidePreviewView) {
        super.attachView(view)
        draft = draftPreferences.postDraft.get() ?: error("PostDraft can't be NULL at this stage")

        switchToSlide(curSlideIndex)

        // The skip(1) drops the first draft emission, so only later writes reload the slide.
        view.viewActions.subscribeUntilDetach(onNext = { handleViewAction(it) })
        // Screens opened over the preview (add transition, slide details) write the draft too: the
        // preview takes their draft and shows the slide again.
        draftPreferences.postDraft.asObservable().skip(1)
            .subscribeUntilDetach(onNext = { it?.let { newDraft -> draft = newDraft; switchToSlide(curSlideIndex) } })
    }

    fun handleViewAction(action: SlidePreviewViewAction) =
        when (action) {
            NextSlideClick -> switchToSlide(curSlideIndex + 1)
            PrevSlideClick -> switchToSlide(curSlideIndex - 1)
            is TransitionIndexClicked -> {
                val currentSlide = draft.slides[curSlideIndex]
                val transition = currentSlide.transitions[action.transitionIndex]

                // The alert gets the id of the slide the transition points to, plus the
                // transition's position in the current slide's list.
                view?.showSlideTransitionAlert(transition.slideId, action.transitionIndex)
            }
            ShowSlideDetails -> uploadRouter.showEditSlideDetails(draft.slides[curSlideIndex])
            is SwitchToSlide -> switchToSlide(slideIndexById(action.slideId))
            is AddTransition -> uploadRouter.showAddTransition(draft.slides[curSlideIndex], action.pointVector)
            is DeleteTransition -> deleteTransition(action.transitionIndex)
        }

    private fun deleteTransition(transitionIndex: Int) {
        (draft.slides[curSlideIndex]).transitions.removeAt(transitionIndex)
        draftPreferences.postDraft.set(draft)

        // Only the thumbnails are rebuilt; the main slide image stays bound.
        updateSlideTransitions()
    }

    private fun switchToSlide(newSlideIndex: Int) {
        // The index is stored before the view check, so with no view attached nothing loads now
        // and attachView later loads this index.
        this@SlidePreviewPresenter.curSlideIndex = newSlideIndex

        view?.also { view ->
            view.bindTo(Loading)

            val currentSlide = draft.slides[this@SlidePreviewPresenter.curSlideIndex]
            val imageSize = maxImageSize(currentSlide)

            val currentSlideMaybe = ImageUtils.loadImage(
                context,
                currentSlide.mediaFileUri,
                imageSize
            )

            val transitionsBitmapsMaybe = transitionsBitmaps(view, currentSlide)

            // The index check in onSuccess drops results for a slide already left: clicking from 0
            // to 1 to 2 quickly makes slide 1's result arrive while curSlideIndex is 2, so it is
            // ignored.
            Maybes
                .zip(currentSlideMaybe, transitionsBitmapsMaybe)
                .subscribeUntilDetach(onSuccess = { (bitmap, transitionBitmaps) ->
                    if (newSlideIndex == curSlideIndex) this.view?.bindTo(
                        Content(
                            currentSlide,
                            newSlideIndex,
                            draft.slides.size,
                            bitmap,
                            transitionBitmaps
                        )
                    )
                })
        }
    }

    private fun updateSlideTransitions() {
        // Unlike switchToSlide, this binds no Loading state and has no stale-index check; it binds
        // UpdateTransitions for the slide read now.
        view?.also { view ->
            val currentSlide = draft.slides[curSlideIndex]
            val transitionsBitmapsMaybe = transitionsBitmaps(view, currentSlide)

            transitionsBitmapsMaybe.subscribeUntilDetach(onSuccess = { transitionBitmaps ->
                this.view?.bindTo(UpdateTransitions(currentSlide, transitionBitmaps))
            })
        }
    }

    private fun transitionsBitmaps(view: SlidePreviewView, currentSlide: SlideDraft):
            Maybe<List<Pair<TransitionDraft, Bitmap>>> {
        // Thumbnails are square, with the side length the view gives for this slide.
        val transitionSize = view.transitionPreviewSizePx(currentSlide)
        val transitionImageSize = Pair(transitionSize, transitionSize)

        // The empty case is handled up front, so Maybe.zip below always gets at least one source
        // and a slide without transitions still emits an empty list.
        return if (currentSlide.transitions.isEmpty()) {
            Maybe.just(listOf())
        } else {
            currentSlide.transitions
                .map { transition ->
                    val transitionSlide = slideById(transition.slideId)
                    val transitionSlideMaybe = ImageUtils.loadImage(
                        context,
                        transitionSlide.mediaFileUri,
                        transitionImageSize,
                        transitionImageSize
                    )

                    // Pairs each transition with its thumbnail; if any thumbnail Maybe completes
                    // empty, the combined zip completes empty and nothing is bound.
                    Maybes.zip(
                        Maybe.just(transition),
                        transitionSlideMaybe
                    )
                }.let { transitionsBitmapsMaybes ->
                    Maybe.zip(transitionsBitmapsMaybes) { value ->
                        value.map { it as Pair<TransitionDraft, Bitmap> }
                    }
                }
        }
    }

    private fun maxImageSize(currentSlide: SlideDraft): Pair<Int, Int> {
        // PHOTO gives 1920x1920, SPHERE_360 gives 2880x1440, and any other type throws.
        return when (currentSlide.slideType) {
            Slide.Type.PHOTO -> MAX_IMAGE_SIZE_PHOTO
            Slide.Type.SPHERE_360 -> MAX_IMAGE_SIZE_SPHERE
            else -> throw IllegalArgumentException("Impossible case for now")
        }
    }

    private fun slideById(slideId: String) =
        draft.slides.first { it.id == slideId }

    private fun slideIndexById(slideId: String): Int {
        // Linear scan that returns the first matching index, or -1 if none matches.
        draft.slides.forEachIndexed { index, sub ->
            if (sub.id == slideId) {
                return index
            }
        }
        return -1
    }
}
