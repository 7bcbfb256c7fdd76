/*
 * Drives the hashtag search screen. Each query from the initial data reloads the first page, and
 * paging offsets from the view and from retries pass through one relay to load later pages. Both
 * paths turn the interactor's list into Content or ContentEmpty and bind it to the view while it
 * is attached. data is set by the first query, so paging must start after it.
 */
package com.bravebex.search

import android.os.Handler
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.search.di.SearchHashtagsFeatureExternalNavigator
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import timber.log.Timber

class SearchHashtagsPresenter(
    private val initialData: SearchHashtagsInitialData,
    private val interactor: SearchHashtagsInteractor,
    private val externalNavigator: SearchHashtagsFeatureExternalNavigator
) : BasePresenter<SearchHashtagsView>() {

    private lateinit var data: String
    private val loadMoreRelay = PublishRelay.create<Int>()

    override fun attachView(view: SearchHashtagsView) {
        super.attachView(view)
        loadMoreRelay
            .doOnNext {
                if (it > 0) {
                    Handler().post {
                        view.bindTo(SearchHashtagsView.ViewModel.LoadingMore)
                    }
                }
            }
            .subscribeUntilDetach(this::loadMoreItems, Timber::e)

        view.loadMoreObservable()
            .subscribeUntilDetach({ loadMoreRelay.accept(it) })

        view.observeViewActions()
            .subscribeUntilDetach(this::handleViewActions)

        initialData.queryObservable
            .subscribeUntilDetach({
                // A new query replaces data and reloads from offset 0, which clears the cached
                // hashtags.
                data = it
                updateUsers()
            }, Timber::e)
    }

    fun loadMoreItems(offset: Int): Disposable {
        return interactor.updateHashtags(data, offset)
            .map<SearchHashtagsView.ViewModel> {
                if (it.isNotEmpty()) {
                    SearchHashtagsView.ViewModel.Content(it)
                } else {
                    SearchHashtagsView.ViewModel.ContentEmpty
                }
            }
            .doOnError(Timber::e)
            .onErrorReturnItem(SearchHashtagsView.ViewModel.LoadingMoreError)
            .subscribeUntilDetach({ view?.bindTo(it) }, Timber::e)
    }
    
    /**
     * Emits Loading first, then the result. On failure it falls back to the cache for the same
     * query. A non-empty cached list still shows Content, and an empty one shows ContentError.
     */
    fun updateUsers() {
        interactor.updateHashtags(data)
            .toObservable()
            .map<SearchHashtagsView.ViewModel> {
                if (it.isNotEmpty()) {
                    SearchHashtagsView.ViewModel.Content(it)
                } else {
                    SearchHashtagsView.ViewModel.ContentEmpty
                }
            }
            .startWith(SearchHashtagsView.ViewModel.Loading)
            .doOnError(Timber::e)
            .defaultIfEmpty(SearchHashtagsView.ViewModel.ContentEmpty)
            .onErrorResumeNext(
                interactor.latestFromCache(data)
                    .toObservable()
                    .map {
                        if (it.isNotEmpty()) {
                            SearchHashtagsView.ViewModel.Content(it)
                        } else {
                            SearchHashtagsView.ViewModel.ContentError
                        }
                    }
            )
            .subscribeUntilDetach({ view?.bindTo(it) }, Timber::e)
    }

    fun handleViewActions(action: SearchHashtagsView.ViewAction) = when (action) {
        is SearchHashtagsView.ViewAction.OnRetryLoadMore -> loadMoreRelay.accept(action.offset)
        is SearchHashtagsView.ViewAction.OnRetry -> updateUsers()
        is SearchHashtagsView.ViewAction.OnHashtagClicked -> {
            externalNavigator.showHashtagFeed(action.tag.name)
        }
    }

}
