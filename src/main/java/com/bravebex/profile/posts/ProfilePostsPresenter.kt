/*
 * Drives a posts list that loads from a cache and then from the interactor, with paging, retry and
 * delete. attachView wires the view's paging offsets and actions to the presenter, and then starts
 * the first load. Page offsets from scrolling and from retry both pass through one relay, so each
 * offset goes through the same steps. Each load, page or delete turns a list of posts into a
 * ProfilePostsViewModel state, and then binds that state to the view through subscribeUntilDetach.
 */
package com.bravebex.profile.posts

import android.os.Handler
import com.bravebex.feature.profile.R
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.profile.di.ProfileFeatureExternalNavigator
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

class ProfilePostsPresenter(
        private val interactor: ProfilePostsInteractor,
        private val externalNavigator: ProfileFeatureExternalNavigator
) : BasePresenter<ProfilePostsView>() {

    /**
     * Carries page offsets from both loadMoreObservable and OnRetryLoadMore. Every offset passes
     * through the LoadingMore check before it reaches loadMoreItems.
     */
    private val loadMoreRelay: PublishRelay<Int> = PublishRelay.create()

    override fun attachView(view: ProfilePostsView) {
        super.attachView(view)

        subscribeUntilDetach(loadMoreRelay
                .doOnNext {
                    // Only a non-zero offset means paging; the first page shows its own loading state
                    if (it > 0) {
                        // The bind is queued on the current thread's looper, so it does not run
                        // inline inside the relay emission.
                        Handler().post {
                            view.bindTo(ProfilePostsViewModel.LoadingMore)
                        }
                    }
                }, {
            // Each offset starts a separate subscription, and this code does not cancel page loads
            // that are still running.
            loadMoreItems(it)
        }, {
            Timber.e(it)
        }
        )
        subscribeUntilDetach(view.loadMoreObservable(), {
            loadMoreRelay.accept(it)
        })
        subscribeUntilDetach(view.viewActions, {
            handleViewActions(it)
        })
        updatePosts()
    }

    fun loadMoreItems(offset: Int): Disposable {
        // An empty page binds ContentEmpty. For example, offset 20 returning [] gives
        // ContentEmpty. An error becomes a single LoadingMoreError and ends only this page's
        // stream.
        val itemsObservable = interactor.updatePosts(offset)
                .map {
                    if (it.isNotEmpty())
                        ProfilePostsViewModel.Content(it)
                    else
                        ProfilePostsViewModel.ContentEmpty
                }
                .doOnError { Timber.e(it) }
                .onErrorResumeNext(Observable.just(ProfilePostsViewModel.LoadingMoreError))

        return subscribeUntilDetach(itemsObservable, {
            view?.bindTo(it)
        }, {
            Timber.e(it)
        })
    }

    fun updatePosts() {
        // States arrive in order: first the cache, then the fresh result. For example, 3 cached
        // posts and a fresh result of 0 bind Content(3 posts) and then ContentEmpty.
        val itemsObservable = interactor.updatePosts()
                .map {
                    if (it.isNotEmpty())
                        ProfilePostsViewModel.Content(it)
                    else
                        ProfilePostsViewModel.ContentEmpty
                }
                .startWith(interactor.latestFromCache()
                        .map {
                            if (it.isNotEmpty())
                                ProfilePostsViewModel.Content(it)
                            else
                                ProfilePostsViewModel.Loading
                        })
                .doOnError { Timber.e(it) }
                .defaultIfEmpty(ProfilePostsViewModel.ContentEmpty)
                .onErrorResumeNext(interactor.latestFromCache()
                        .map {
                            if (it.isNotEmpty())
                                ProfilePostsViewModel.Content(it)
                            else
                                ProfilePostsViewModel.ContentError
                        })

        subscribeUntilDetach(itemsObservable, {
            view?.bindTo(it)
        }, {
            Timber.e(it)
        })
    }

    fun handleViewActions(action: ProfilePostsAction) {
        when (action) {
            is ProfilePostsAction.OnPostClicked -> externalNavigator.showPost(action.post)
            is ProfilePostsAction.OnRetryLoadMore -> loadMoreRelay.accept(action.offset)
            is ProfilePostsAction.OnRetry -> updatePosts()
            is ProfilePostsAction.OnDelete -> deletePost(action.postId)
        }
    }

    fun deletePost(postId: String) {
        // The loading indicator brackets the delete call. A failed delete shows the message, skips
        // the rebind, and the error reaches the Timber handler.
        val itemsObservable = interactor.deletePost(postId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.showLoading(true)
                }
                .doOnTerminate {
                    view?.showLoading(false)
                }
                .doOnError {
                    view?.showMessage(R.string.error_delete_post)
                }
                .andThen(interactor.latestFromCache()
                        .map {
                            if (it.isNotEmpty())
                                ProfilePostsViewModel.Content(it)
                            else
                                ProfilePostsViewModel.ContentEmpty
                        })

        subscribeUntilDetach(itemsObservable, {
            view?.bindTo(it)
        }, {
            Timber.e(it)
        })
    }
}
