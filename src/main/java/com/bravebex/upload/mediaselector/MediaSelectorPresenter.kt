/*
 * Keeps the media files the user has picked and answers view actions. A click toggles a file in or
 * out and rebinds the view, a blocked click shows a message, and submit hands the list back.
 */
package com.bravebex.upload.mediaselector

import com.bravebex.api.model.MediaFile
import com.bravebex.mvp.presenter.BasePresenter

class MediaSelectorPresenter : BasePresenter<MediaSelectorView>() {

    /**
     * Keeps files in the order they were first picked; both rebinding and submission read from it.
     */
    private val curSelection = mutableListOf<MediaFile>()

    override fun attachView(view: MediaSelectorView) {
        super.attachView(view)
        subscribeUntilDetach(view.viewActions, onNext = { handleViewAction(it) })
    }

    fun handleViewAction(action: MediaSelectorViewAction) = when (action) {
        MediaSelectorViewAction.SubmitSelected -> submitSelection()
        is MediaSelectorViewAction.ItemClicked -> updateSelection(action.item)
        MediaSelectorViewAction.BlockedItemClicked -> view?.showBlockedItemClickedMessage()
    }

    private fun updateSelection(file: MediaFile) {
        // The toggle relies on MediaFile equality, so clicking a selected file again removes it.
        if (curSelection.contains(file)) {
            curSelection.remove(file)
        } else {
            curSelection.add(file)
        }

        val model = if (curSelection.isEmpty()) {
            MediaSelectorViewModel.NothingSelected
        } else {
            // A set copy is bound, so later changes to the list do not reach this view model.
            MediaSelectorViewModel.Selection(curSelection.toSet())
        }

        view?.bindTo(model)
    }

    private fun submitSelection() {
        // Submitting with nothing picked still yields Content with an empty list, not Nothing.
        view?.submitResult(
            result = MediaSelectorResult.Content(curSelection)
        )
    }
}
