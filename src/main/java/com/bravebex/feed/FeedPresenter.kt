/*
 * Presenter for a feed screen that turns interactor results into FeedViewModel states and routes
 * view actions to navigation or interactor calls. On attach it wires a relay of page offsets to
 * loadMoreItems, feeds that relay from the view's load-more stream, listens for view actions, and
 * then starts the first load with updatePosts. Both loaders fall back to the popular feed when a
 * user feed comes back empty. updatePosts also shows cached posts before fresh ones arrive. Every
 * subscription is registered through subscribeUntilDetach.
 */
package com.bravebex.feed

import android.os.Handler
import com.bravebex.api.model.Post
import com.bravebex.feature.feed.R
import com.bravebex.feed.di.FeedFeatureExternalNavigator
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.utils.BuildInfo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * initialData decides whether an empty result triggers the popular-feed fallback.
 * buildInfo.appType is copied into each Content and PostUpdated state.
 */
class FeedPresenter(@JvmField val interactor: FeedInteractor,
                    @JvmField val buildInfo: BuildInfo,
                    @JvmField val initialData: FeedScreenInitialData,
                    @JvmField val externalNavigator: FeedFeatureExternalNavigator
) : BasePresenter<FeedView>() {

    /**
     * Carries offsets from view scrolling and from OnRetryLoadMore. A relay cannot terminate with
     * an error, so it keeps delivering offsets after a failed page load.
     */
    @JvmField
    val loadMoreRelay: PublishRelay<Int> = PublishRelay.create()

    override fun attachView(view: FeedView) {
        super.attachView(view)

        // This is subscribed before the view's load-more stream is forwarded into the relay,
        // because a PublishRelay drops values that arrive while it has no subscribers. Each offset
        // starts its own loadMoreItems subscription, and the Disposable it returns is ignored
        // here.
        subscribeUntilDetach(loadMoreRelay
                .doOnNext { page ->
                    // The first page shows its own loading state
                    if (page > 0) {
                        // Posting queues the LoadingMore binding to run after the current callback
                        // finishes rather than inside it. Handler() binds to the calling thread's
                        // Looper.
                        Handler().post {
                            view.bindTo(FeedViewModel.LoadingMore)
                        }
                    }
                },
                { page ->
                    loadMoreItems(page)
                },
                { Timber.e(it) }
        )

        subscribeUntilDetach(view.loadMoreObservable(),
                { loadMoreRelay.accept(it) })

        subscribeUntilDetach(view.viewActions,
                { handleViewActions(it) })

        updatePosts()
    }

    /**
     * resetScroll is true only for offset 0. For example, offset 0 scrolls back to the top, while
     * offset 20 appends without resetting. Any error becomes LoadingMoreError, so the stream ends
     * with a state the view can offer a retry for.
     */
    fun loadMoreItems(offset: Int): Disposable {

        val loadingMoreObservable = interactor.updatePosts(offset = offset)
                .switchMap { posts ->
                    // An empty user feed falls back to the popular feed
                    if (posts.isEmpty() && initialData is FeedScreenInitialData.UserFeed) {
                        // The fallback result is paired with true, which becomes
                        // showEmptyHeaderItem. switchMap drops a pending fallback if the
                        // interactor emits again.
                        interactor.updatePosts(FeedScreenInitialData.Popular)
                                .map { it to true }
                    } else {
                        Observable.just(posts to false)
                    }
                }
                .map {
                    // If the popular fallback is also empty, the view gets ContentEmpty.
                    if (it.first.isNotEmpty()) {
                        FeedViewModel.Content(
                                posts = it.first,
                                appType = buildInfo.appType,
                                resetScroll = offset == 0,
                                showEmptyHeaderItem = it.second
                        )
                    } else {
                        FeedViewModel.ContentEmpty
                    }
                }
                .doOnError { Timber.e(it) }
                .onErrorResumeNext(
                        Observable.just(FeedViewModel.LoadingMoreError)
                )

        // view is nullable here because results can arrive when no view is attached.
        return subscribeUntilDetach(loadingMoreObservable,
                { view?.bindTo(it) },
                { Timber.e(it) })
    }

    /**
     * This is the full reload used on attach and on OnRetry. The cache-derived state is emitted
     * first, then each network result replaces it with resetScroll always true.
     */
    fun updatePosts() {
        val latestObservable = interactor.updatePosts()
                .switchMap { posts ->
                    // An empty user feed falls back to the popular feed
                    if (posts.isEmpty() && initialData is FeedScreenInitialData.UserFeed) {
                        interactor.updatePosts(FeedScreenInitialData.Popular)
                                .map { it to true }
                    } else {
                        Observable.just(posts to false)
                    }
                }
                .map {
                    if (it.first.isNotEmpty()) {
                        FeedViewModel.Content(
                                posts = it.first,
                                appType = buildInfo.appType,
                                resetScroll = true,
                                showEmptyHeaderItem = it.second
                        )
                    } else {
                        FeedViewModel.ContentEmpty
                    }
                }
                .startWith(
                        interactor.latestFromCache()
                                .map {
                                    // An empty cache shows Loading until the network result
                                    // arrives.
                                    if (it.isNotEmpty()) {
                                        FeedViewModel.Content(
                                                posts = it,
                                                appType = buildInfo.appType,
                                                resetScroll = true
                                        )
                                    } else {
                                        FeedViewModel.Loading
                                    }
                                }
                )
                .doOnError { Timber.e(it) }
                .onErrorResumeNext(
                        interactor.latestFromCache().map {
                            // After a network error, cached posts are still shown. Only an empty
                            // cache yields ContentError.
                            if (it.isNotEmpty()) {
                                FeedViewModel.Content(
                                        posts = it,
                                        appType = buildInfo.appType,
                                        resetScroll = true
                                )
                            } else {
                                FeedViewModel.ContentError
                            }
                        }
                )

        subscribeUntilDetach(latestObservable,
                { view?.bindTo(it) },
                { Timber.e(it) })
    }

    /**
     * The loading indicator is turned on at subscribe and turned off on both success and error.
     * The liked post returned by the interactor is bound as PostUpdated, so the view updates that
     * post in place.
     */
    fun switchLike(post: Post) {
        val completable = interactor.likePost(post)
                .doOnSubscribe { view?.showLoading(true) }
                .doOnSuccess { view?.showLoading(false) }
                .doOnError { view?.showLoading(false) }

        subscribeUntilDetach(completable,
                {
                    // PostUpdated carries the updated post from the interactor rather than the one
                    // passed in.
                    view?.bindTo(FeedViewModel.PostUpdated(it, buildInfo.appType))
                },
                {
                    view?.showMessage(R.string.error_like)
                    Timber.e(it)
                })
    }

    /**
     * OnRetryLoadMore goes through the relay rather than calling loadMoreItems directly, so a
     * retry of a non-zero offset also shows LoadingMore.
     */
    fun handleViewActions(action: FeedViewAction) = when (action) {
        is FeedViewAction.OnPostClicked -> externalNavigator.showPost(action.post)
        is FeedViewAction.OnRetryLoadMore -> loadMoreRelay.accept(action.offset)
        is FeedViewAction.OnRetry -> updatePosts()
        is FeedViewAction.OnEmptyClicked -> externalNavigator.openExploreScreen()
        is FeedViewAction.OnAddLikeClicked -> switchLike(action.post)
        is FeedViewAction.OnAddCommentClicked ->
            externalNavigator.showPostComments(action.post, true)
        is FeedViewAction.OnShowLikesClicked -> externalNavigator.showPostLikes(action.post)
        is FeedViewAction.OnReportPost -> reportPost(action.post, action.reason)
        is FeedViewAction.OnDeletePost -> deletePost(action.post)
        is FeedViewAction.OnShowCommentsClicked ->
            externalNavigator.showPostComments(action.post, false)
        is FeedViewAction.OnHashtagClicked ->
            externalNavigator.showHashtagFeed(action.tag)
        is FeedViewAction.OnUsernameClicked ->
            externalNavigator.showProfile(action.userId, action.username)
    }

    /**
     * The interactor emits the remaining posts, which are rebound as Content, or ContentEmpty when
     * none are left. The work runs on the io scheduler and results are delivered on the main
     * thread. doOnTerminate hides the loader after both completion and error. Errors show a
     * message but are not logged.
     */
    fun deletePost(post: Post) {
        val deleteObservable = interactor.deletePost(post)
                .map {
                    if (it.isNotEmpty()) {
                        FeedViewModel.Content(
                                posts = it,
                                appType = buildInfo.appType
                        )
                    } else {
                        FeedViewModel.ContentEmpty
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) }

        subscribeUntilDetach(deleteObservable,
                { view?.bindTo(it) },
                { view?.showMessage(R.string.delete_post_error) })
    }

    /**
     * Only observeOn is set, so the thread that does the reporting is whatever the interactor's
     * stream uses. The UI callbacks still run on the main thread.
     */
    fun reportPost(post: Post, reason: String) {
        val completable = interactor.reportPost(post, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) }

        subscribeUntilDetach(completable,
                { view?.showMessage(R.string.report_succeed) },
                { view?.showMessage(R.string.report_post_error) })
    }
}
