/*
 * Defines the contract between the hashtag search screen and its presenter. The view renders one
 * ViewModel state at a time. It reports user input back as ViewAction events and load-more
 * requests through observables.
 */
package com.bravebex.search

import com.bravebex.api.model.Hashtag
import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView

import io.reactivex.Observable

interface SearchHashtagsView : MvpView, ItemView<SearchHashtagsView.ViewModel> {
    override fun bindTo(model: ViewModel, payloads: List<Any>) = super.bindTo(model, payloads)

    fun observeViewActions(): Observable<ViewAction>

    fun loadMoreObservable(): Observable<Int>

    sealed class ViewModel {
        data class Content(val tags: List<Hashtag> = emptyList()) : ViewModel()
        object Loading : ViewModel()
        object ContentEmpty : ViewModel()
        object ContentError : ViewModel()
        object LoadingMore : ViewModel()
        object LoadingMoreError : ViewModel()
    }

    sealed class ViewAction {
        object OnRetry : ViewAction()
        /**
         * Carries the paging offset so the retry can request the same page again.
         */
        data class OnRetryLoadMore(val offset: Int) : ViewAction()
        data class OnHashtagClicked(val tag: Hashtag) : ViewAction()
    }
}
