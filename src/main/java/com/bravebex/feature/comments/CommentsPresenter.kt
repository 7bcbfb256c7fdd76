/*
 * Presenter for a comments screen: when a view attaches, it turns view events into fetching,
 * paging, adding and deleting comments, and each result is shown by binding one CommentsViewModel
 * state to the view. Paging offsets from the view and retry actions both go through loadMoreRelay,
 * so both paths share one fetch path. Each stream is subscribed through subscribeUntilDetach.
 * Subclasses fix the comment type through the interactor.
 */
package com.bravebex.feature.comments

import android.app.Application
import android.os.Handler
import android.widget.Toast
import com.bravebex.api.model.BaseComment
import com.bravebex.mvp.presenter.BasePresenter
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

abstract class CommentsPresenter<DataModel: BaseComment>(
        val context: Application,
        val initialData: CommentsInitialData,
        val externalNavigator: CommentsFeatureExternalNavigator,
        val interactor: CommentsInteractor<DataModel>
): BasePresenter<CommentsView>() {
    /**
     * One entry point for paging offsets, fed by the view's load-more stream and by
     * OnRetryLoadMore. A relay has no onError, so a failed page does not stop later offsets.
     */
    val loadMoreRelay: PublishRelay<Int> = PublishRelay.create<Int>()

    override fun attachView(view: CommentsView) {
        super.attachView(view)

        loadMoreRelay
                .doOnNext { lastPosition ->
                    if (lastPosition > 0) {
                        // Posting defers the bind to a later message on this thread's looper
                        // instead of binding inside the emission.
                        Handler().post {
                            view.bindTo(CommentsViewModel.LoadingMore)
                        }
                    }
                }
                .subscribeUntilDetach({ offset -> loadMoreItems(offset) }, { Timber.e(it) })

        view.loadMoreObservable().subscribeUntilDetach({ offset -> loadMoreRelay.accept(offset) })

        view.viewActions.subscribeUntilDetach({ action -> handleViewActions(action) })

        // Runs after the streams are wired, so events from the first render are not missed.
        updateComments()

        if (initialData.requestNewComment) {
            view.requestNewComment()
        }
    }

    /**
     * Each offset starts its own request. An empty page maps to ContentEmpty. A failure becomes a
     * single LoadingMoreError, which the view can answer with OnRetryLoadMore.
     */
    fun loadMoreItems(offset: Int): Disposable =
            interactor.updateComments(offset)
                    .toObservable()
                    .map { list -> if (list.isNotEmpty()) CommentsViewModel.Content(list) else CommentsViewModel.ContentEmpty }
                    .onErrorResumeNext(Observable.just(CommentsViewModel.LoadingMoreError))
                    .subscribeUntilDetach({ data -> view?.bindTo(data) }, { Timber.e(it) })

    /**
     * The cache is emitted first, then the network result. For example, 3 cached comments and 5
     * fetched give Content(3) and then Content(5). An empty cache followed by a network failure
     * gives Loading, then the cache is read again and yields ContentError.
     */
    fun updateComments() {
        interactor.updateComments()
                .toObservable()
                .map { list -> if (list.isNotEmpty()) CommentsViewModel.Content(list) else CommentsViewModel.ContentEmpty }
                .startWith(
                        interactor.latestFromCache()
                                .toObservable()
                                .map { list -> if (list.isNotEmpty()) CommentsViewModel.Content(list) else CommentsViewModel.Loading }
                )
                .doOnError { Timber.e(it) }
                .onErrorResumeNext(
                        interactor.latestFromCache()
                                .toObservable()
                                .map { list -> if (list.isNotEmpty()) CommentsViewModel.Content(list) else CommentsViewModel.ContentError }
                )
                .subscribeUntilDetach({ data -> view?.bindTo(data) }, { Timber.e(it) })
    }

    fun handleViewActions(action: CommentViewAction) {
        when (action) {
            is CommentViewAction.OnNewCommentAdded -> addNewComment(action.text)
            is CommentViewAction.OnUserClick -> externalNavigator.showProfile(action.userId, action.userName)
            is CommentViewAction.OnHashtagClick -> externalNavigator.showHashtagFeed(action.tag)
            is CommentViewAction.OnReplyClick -> Toast.makeText(context, "Reply to \"${action.commentId}\", not implemented yet", Toast.LENGTH_SHORT).show()
            is CommentViewAction.OnDeleteClick -> deleteComment(action.commentId)
            is CommentViewAction.OnRetry -> updateComments()
            is CommentViewAction.OnRetryLoadMore -> loadMoreRelay.accept(action.offset)
        }
    }

    /**
     * Loading is cleared on completion, dispose or error. On success the list is rebuilt from the
     * cache. Any error shows the delete message and skips the rebind.
     */
    fun deleteComment(commentId: String) {
        interactor.deleteComment(commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnComplete { view?.showLoading(false) }
                .doOnDispose { view?.showLoading(false) }
                .doOnError { view?.showLoading(false) }
                .andThen(interactor.latestFromCache())
                .map { list -> if (list.isNotEmpty()) CommentsViewModel.Content(list) else CommentsViewModel.ContentEmpty }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { view?.showMessage(R.string.comment_deleted) }
                .doOnError { view?.showMessage(R.string.error_delete_comment) }
                .subscribeUntilDetach({ data -> view?.bindTo(data) }, { Timber.e(it) })
    }

    fun addNewComment(commentText: String) {
        // Only the empty string is rejected; whitespace-only text is still sent.
        if (commentText.isEmpty()) return

        interactor.addComment(commentText)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) }
                .doOnError { view?.showMessage(R.string.error_comments) }
                .andThen(interactor.latestFromCache())
                .map { list -> if (list.isNotEmpty()) CommentsViewModel.Content(list) else CommentsViewModel.ContentError }
                .subscribeUntilDetach({ data -> view?.bindTo(data) }, { Timber.e(it) })
    }
}
