/*
 * Lets the user choose a target slide for a new transition from a source slide, and saves that
 * transition into the stored post draft. attachView must run first: it loads the draft, finds the
 * source slide in it, subscribes to view actions until detach and renders the list. Each action
 * then either changes the selection and re-renders, or saves and dismisses. Both the source slide
 * and the selected slide are taken from the same draft object. A transition added to the source
 * slide therefore changes the draft that gets written back.
 */
package com.bravebex.upload.addtransition

import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.model.draft.TransitionDraft
import com.bravebex.api.preferences.DraftPreferences
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.upload.addtransition.item.AddTransitionItemModel
import timber.log.Timber

class AddTransitionPresenter(
    private val draftPreferences: DraftPreferences,
    private val initialData: AddTransitionInitialData
) : BasePresenter<AddTransitionView>() {
    private lateinit var sourceSlide: SlideDraft
    private lateinit var draft: PostDraft
    private var selectedSlide: SlideDraft? = null

    override fun attachView(view: AddTransitionView) {
        super.attachView(view)

        draft = draftPreferences.postDraft.get()
            ?: throw IllegalStateException("PostDraft can't be NULL at this stage")
        // `first` throws NoSuchElementException if the draft has no slide with the source slide's
        // id.
        sourceSlide = draft.slides.first { it.id == initialData.sourceSlide.id }

        view.viewActions
            .subscribeUntilDetach(onNext = { action ->
                handleViewAction(action)
            })

        updateView()
    }

    private fun handleViewAction(action: AddTransitionViewAction) =
        when (action) {
            is AddTransitionViewAction.LeaveScreen -> {
                // unconfirmed leave with a selected slide asks the user first
                if (action.confirmed || selectedSlide == null) {
                    view?.dismiss()
                } else {
                    view?.showLeaveScreenAlert()
                }
            }
            is AddTransitionViewAction.SlideClicked -> {
                // Each click replaces the selection rather than toggling it, and `first` throws if
                // the clicked id is not in the draft.
                selectedSlide = draft.slides.first { it.id == action.slideId }
                updateView()
            }
            AddTransitionViewAction.DoneClicked -> {
                // store new transition to the draft
                saveNewTransition()
                view?.dismiss()
            }
        }

    private fun updateView() {
        val hasSelection = selectedSlide != null

        // exclude source slide from the list of available target slides
        val viewSlides = draft.slides
            .filter {
                // Compared with `!=`, i.e. equals, so any slide equal to the source slide is left
                // out too.
                it != sourceSlide
            }
            .map { draftSlide ->
                AddTransitionItemModel(
                    draftSlide.id,
                    draftSlide.previewFileUri,
                    draftSlide.slideType,
                    draftSlide.title,
                    draftSlide == selectedSlide
                )
            }

        view?.bindTo(AddTransitionViewModel.Content(hasSelection, viewSlides))
    }

    private fun saveNewTransition() {
        val targetSlide = selectedSlide
        if (targetSlide != null) {
            val vector = initialData.vector
            val transitionDraft = TransitionDraft(targetSlide.id, targetSlide.previewFileUri.toString(), vector)
            // Nothing checks for an existing transition to the same target, so each Done with a
            // selection appends another one.
            sourceSlide.transitions.add(transitionDraft)

            draftPreferences.postDraft.set(draft)
        } else {
            // Done still dismisses the screen after this log, and nothing is saved.
            Timber.tag(AddTransitionPresenter::class.java.simpleName).e("Attempt to add transition while target slide not selected yet")
        }
    }
}
