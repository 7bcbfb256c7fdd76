/*
 * Runs the notifications screen: when a view attaches, its load-more offsets and user actions are
 * subscribed, and a full refresh starts at once. Offsets from scrolling and from load-more retries
 * share one relay, so both reach the same paging path. A refresh first binds what the cache holds,
 * then the fetched result, and on failure falls back to the cache again. Click actions go to the
 * external navigator, and every other result is bound back to the view.
 */
package com.bravebex.notifications

import android.os.Handler
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.notifications.di.NotificationsFeatureExternalNavigator
import com.bravebex.notifications.interactor.NotificationsInteractor
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class NotificationsPresenter(
        private val externalNavigator: NotificationsFeatureExternalNavigator,
        private val interactor: NotificationsInteractor
): BasePresenter<NotificationsView>() {
    /**
     * Both the view's scroll offsets and OnRetryLoadMore push into this relay, so a retry follows
     * exactly the same path as the first attempt.
     */
    private val loadMoreRelay = PublishRelay.create<Int>()

    override fun attachView(view: NotificationsView) {
        super.attachView(view)

        loadMoreRelay
                .doOnNext { offset ->
                    if (offset > 0) Handler().post {
                        view.bindTo(NotificationsViewModel.LoadingMore)
                    }
                }
                .subscribeUntilDetach({ loadMoreItems(it) }, { Timber.e(it) })
        view.loadMoreObservable()
                .subscribeUntilDetach({ loadMoreRelay.accept(it) })
        view.viewActions
                .subscribeUntilDetach({ handleViewActions(it) })

        updateNotifications()
    }

    /**
     * A page of items becomes Content, an empty page becomes ContentEmpty, and any error becomes
     * LoadingMoreError, so the view can answer with OnRetryLoadMore.
     */
    fun loadMoreItems(offset: Int): Disposable = interactor
            .updateNotifications(offset)
            .map { items -> if (!items.isEmpty()) NotificationsViewModel.Content(items) else NotificationsViewModel.ContentEmpty }
            .doOnError { Timber.e(it) }
            .onErrorResumeNext(Observable.just(NotificationsViewModel.LoadingMoreError))
            .subscribeUntilDetach({ view?.bindTo(it) }, { Timber.e(it) })

    fun updateNotifications() {
        interactor
                .updateNotifications()
                .map { items -> if (!items.isEmpty()) NotificationsViewModel.Content(items) else NotificationsViewModel.ContentEmpty }
                .startWith(interactor.latestFromCache().map { items -> if (!items.isEmpty()) NotificationsViewModel.Content(items) else NotificationsViewModel.Loading })
                .doOnError { Timber.e(it) }
                .onErrorResumeNext(
                        interactor.latestFromCache().map { items -> if (!items.isEmpty()) NotificationsViewModel.Content(items) else NotificationsViewModel.ContentError }
                )
                .subscribeUntilDetach({ view?.bindTo(it) }, { Timber.e(it) })
    }

    /**
     * OnRetry starts a full refresh, and OnRetryLoadMore goes back through the relay, so for
     * offsets above 0 it shows LoadingMore again.
     */
    @Suppress("RedundantUnitExpression")
    fun handleViewActions(viewAction: NotificationsViewAction) = when(viewAction) {
        is NotificationsViewAction.OnRetry -> updateNotifications()
        is NotificationsViewAction.OnRetryLoadMore -> loadMoreRelay.accept(viewAction.offset)
        is NotificationsViewAction.OnHashtagClicked -> externalNavigator.showHashtagFeed(viewAction.tag)
        is NotificationsViewAction.OnUserClicked -> externalNavigator.showProfile(viewAction.userId, viewAction.username)
        is NotificationsViewAction.OnPostClicked -> externalNavigator.showPost(viewAction.notification.postId)
    }


}
