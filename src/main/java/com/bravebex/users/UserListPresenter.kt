/*
 * Drives a user list screen: it picks the list key from the initial data, loads the first page
 * into the view and loads later pages on demand. Offsets from the view pass through loadMoreRelay
 * into loadMoreItems. Retry actions feed either that same relay or updateUsers. The first page
 * binds cache, loading, content, empty or error states in order. data must be set before either
 * load runs.
 */
package com.bravebex.users

import android.os.Handler
import com.bravebex.api.model.User
import com.bravebex.feature.users.R
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.users.di.UserListFeatureExternalNavigator
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber

class UserListPresenter(
    private val initialData: UserListInitialData,
    private val interactor: UserListInteractor,
    private val externalNavigator: UserListFeatureExternalNavigator
) : BasePresenter<UserListView>() {

    /**
     * Key passed to every interactor call. Depending on initialData, it is a search query, a user
     * id or a post id. It must be assigned before updateUsers or loadMoreItems runs.
     */
    private lateinit var data: String
    /**
     * Carries page offsets from both the view and load-more retries into one loadMoreItems
     * subscription.
     */
    private val loadMoreRelay: PublishRelay<Int> = PublishRelay.create<Int>()
    /**
     * The current full load. A new load disposes the previous one.
     */
    private var usersDisposable: Disposable? = null

    override fun attachView(view: UserListView) {
        super.attachView(view)
        // Show the "loading more" item for every page after the first one
        val loadMoreObservable: Observable<Int> = loadMoreRelay
            .doOnNext { offset ->
                if (offset > 0) {
                    // Binds through a Handler instead of inside the relay emission, so LoadingMore
                    // reaches the view in a later message. Offset 0 shows no extra item.
                    Handler().post {
                        view.bindTo(UserListViewModel.LoadingMore)
                    }
                }
            }

        loadMoreObservable
            .subscribeUntilDetach(
                { offset ->
                    loadMoreItems(offset)
                },
                { error ->
                    Timber.e(error)
                }
            )

        view.loadMoreObservable()
            .subscribeUntilDetach({ loadMoreRelay.accept(it) })

        view.viewActions
            .subscribeUntilDetach({ handleViewActions(it) })

        if (initialData is UserListInitialData.Search) {
            // Each emitted query replaces data and restarts the full load. updateUsers disposes
            // the previous query's load.
            initialData.queryObservable
                .subscribeUntilDetach(
                    {
                        data = it
                        updateUsers()
                    },
                    {
                        Timber.e(it)
                    }
                )
        } else if (initialData is UserListInitialData.Followers) {
            data = initialData.userId
            updateUsers()
        } else if (initialData is UserListInitialData.Followings) {
            data = initialData.userId
            updateUsers()
        } else if (initialData is UserListInitialData.Likes) {
            data = initialData.postId
            updateUsers()
        }
    }

    /**
     * Fetches one page at the given offset. An empty page binds ContentEmpty, and a failure binds
     * LoadingMoreError instead of ending the stream.
     */
    fun loadMoreItems(offset: Int): Disposable =
        interactor.updateUsers(data, offset)
            .map {
                if (it.isNotEmpty()) {
                    UserListViewModel.Content(it)
                } else {
                    UserListViewModel.ContentEmpty
                }
            }
            .doOnError { Timber.e(it) }
            .onErrorReturnItem(UserListViewModel.LoadingMoreError)
            .subscribeUntilDetach(
                { view?.bindTo(it) },
                { Timber.e(it) }
            )

    /**
     * Every call starts a new subscription that replaces the previous one and lives until detach.
     */
    fun updateUsers() {
        val followersObservable = interactor.updateUsers(data)
            .toObservable()
            .map {
                if (it.isNotEmpty()) {
                    UserListViewModel.Content(it)
                } else {
                    UserListViewModel.ContentEmpty
                }
            }

        // Non-search lists show cached users first while the fresh list loads
        val resultObservable = if (initialData !is UserListInitialData.Search) {
            // Cache is read only for non-search keys. An empty cache maps to Loading, so the
            // loading state shows until fresh data arrives.
            val cachedFollowersObservable = interactor.latestFromCache(data)
                .toObservable()
                .map {
                    if (it.isNotEmpty()) {
                        UserListViewModel.Content(it)
                    } else {
                        UserListViewModel.Loading
                    }
                }

            // startWith emits the cached state before the network load starts. For example, a
            // cache holding 3 users binds Content with those 3, and the fresh list then replaces
            // it.
            followersObservable.startWith(cachedFollowersObservable)
        } else {
            followersObservable.startWith(UserListViewModel.Loading)
        }

        // If the whole chain completes without any emission, ContentEmpty is bound.
        val fallbackObservable = resultObservable
            .doOnError { Timber.e(it) }
            .defaultIfEmpty(UserListViewModel.ContentEmpty)

        // On error fall back to the cached users, or show the error state
        val loadingObservable = fallbackObservable
            .onErrorResumeNext(
                interactor.latestFromCache(data)
                    .toObservable()
                    .map {
                        if (it.isNotEmpty()) {
                            UserListViewModel.Content(it)
                        } else {
                            UserListViewModel.ContentError
                        }
                    }
            )

        // Disposing first stops a slower earlier load from binding stale states over the new one,
        // such as after a quick change of search query.
        usersDisposable?.dispose()
        usersDisposable = loadingObservable
            .subscribeUntilDetach(
                { view?.bindTo(it) },
                { Timber.e(it) }
            )
    }

    fun handleViewActions(action: UserListAction) {
        when (action) {
            is UserListAction.OnRetry -> {
                // Retry reruns the whole first-page load, including the cache step.
                updateUsers()
            }
            is UserListAction.OnRetryLoadMore -> {
                loadMoreRelay.accept(action.offset)
            }
            is UserListAction.FollowAction -> {
                followUser(action.user)
            }
            is UserListAction.OnUserClicked -> {
                externalNavigator.showProfile(
                    action.user.userId,
                    action.user.userName
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun followUser(user: User) {
        // A successful follow rebinds only that user through UserUpdated. A failure shows
        // error_follow and leaves the list unchanged.
        interactor.followUser(user)
            .subscribeUntilDetach(
                { updatedUser ->
                    view?.bindTo(UserListViewModel.UserUpdated(updatedUser))
                },
                { error ->
                    view?.showMessage(R.string.error_follow)
                    Timber.e(error)
                }
            )
    }
}
