/*
 * Screen contract that exposes user actions and an integer load-more stream, and receives view
 * models, loading state and messages.
 */
package com.bravebex.feed

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface FeedView : MvpView{
    val viewActions: Observable<FeedViewAction>
    fun bindTo(viewModel: FeedViewModel)
    fun showLoading(loading: Boolean)
    fun showMessage(resId: Int)
    fun loadMoreObservable(): Observable<Int>
}
