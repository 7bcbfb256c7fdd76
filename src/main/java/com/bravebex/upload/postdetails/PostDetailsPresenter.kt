/*
 * Loads the stored post draft when a view attaches, binds it to the screen and routes each emitted
 * view action through handleViewAction until detach. Save, Upload and BackPressed first copy the
 * form values into the draft and persist it. Upload then publishes the draft on an IO thread and
 * reports loading and the result on the main thread. The draft field is first set in attachView,
 * so actions must not be handled before a view attaches. publishDisposable holds the running
 * upload so PublishCancelled can dispose it.
 */
package com.bravebex.upload.postdetails

import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.preferences.DraftPreferences
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.navigation.AppRouter
import com.bravebex.upload.postdetails.PostDetailsViewAction.BackPressed
import com.bravebex.upload.postdetails.PostDetailsViewAction.PublishCancelled
import com.bravebex.upload.postdetails.PostDetailsViewAction.PublishSuccessConfirmed
import com.bravebex.upload.postdetails.PostDetailsViewAction.Save
import com.bravebex.upload.postdetails.PostDetailsViewAction.Upload
import com.bravebex.upload.postdetails.PostDetailsViewModel.Content

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import timber.log.Timber

internal class PostDetailsPresenter(
    private val initialData: PostDetailsInitialData,
    private val draftPreferences: DraftPreferences,
    private val interactor: PostDetailsInteractor,
    private val appRouter: AppRouter
) : BasePresenter<PostDetailsView>() {

    /**
     * Reading this before attachView has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var draft: PostDraft
    private var publishDisposable: Disposable? = null

    override fun attachView(view: PostDetailsView) {
        super.attachView(view)

        // With no stored draft, attaching fails with IllegalStateException.
        draft = draftPreferences.postDraft.get()
            ?: throw IllegalStateException("PostDraft can't be NULL at this stage")

        // The preview uses the first slide, so a draft with no slides throws here on indexing.
        view.bindTo(
            Content(
                initialData,
                draft.slides[0].previewFileUri,
                draft.isTour,
                draft.title,
                draft.description,
                draft.tags
            )
        )

        view.viewActions
            .subscribeUntilDetach(onNext = { action ->
                handleViewAction(action)
            })
    }

    /**
     * Returns Any? only because the branches yield different types; the subscriber in attachView
     * ignores the value.
     */
    fun handleViewAction(action: PostDetailsViewAction): Any? =
        when (action) {
            PublishSuccessConfirmed -> {
                appRouter.closeAllOverlays()
            }

            PublishCancelled -> {
                // Does nothing when no upload has been started.
                publishDisposable?.dispose()
            }

            is Save -> {
                saveDraft(action.isTour, action.title, action.desc, action.tags)
                view?.dismiss()
            }

            is Upload -> {
                // Saving first means the title check in uploadDraft sees the title the user just
                // typed.
                with(action) { saveDraft(isTour, title, desc, tags) }
                uploadDraft()
            }

            is BackPressed -> {
                with(action) { saveDraft(isTour, title, desc, tags) }
                view?.dismiss()
            }
        }

    private fun uploadDraft() {
        // Without an attached view, nothing is uploaded.
        val view = this.view ?: return
        // isEmpty lets a title made only of spaces through.
        if (draft.title.isEmpty()) {
            view.showEmptyTitleWarning()
        } else {
            view.showLoading(true)
            // doOnEvent fires on both success and failure, so the draft is re-stored and loading
            // hidden either way. The result goes to the view attached when it arrives, on the main
            // thread.
            publishDisposable = interactor.uploadPost(draft)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _ ->
                    draftPreferences.postDraft.set(draft)
                    // Reads this.view rather than the captured local, since the view may be
                    // detached or replaced before the upload finishes.
                    this.view?.showLoading(false)
                }
                .subscribe({
                    Timber.tag("Upload").d("[UploadPost] SUCCESS")
                    this.view?.showPublishStatus(true)
                }, {
                    Timber.tag("Upload").e(it, "[UploadPost] FAILURE")
                    this.view?.showPublishStatus(false)
                })
        }
    }

    private fun saveDraft(isTour: Boolean, title: String, desc: String, tags: List<String>) {
        // copy keeps the slides and any other fields. The new ArrayList means later changes to the
        // action's list do not reach the stored draft.
        draft = draft.copy(
            isTour = isTour,
            title = title,
            description = desc,
            tags = ArrayList(tags)
        )
        draftPreferences.postDraft.set(draft)
    }

}
