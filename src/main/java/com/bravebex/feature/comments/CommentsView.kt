/*
 * Contract the presenter drives: it reads paging offsets and user actions as Observables, and
 * pushes view models, messages, loading state and focus requests.
 */
package com.bravebex.feature.comments

import androidx.annotation.StringRes
import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView
import io.reactivex.Observable

interface CommentsView : MvpView, ItemView<CommentsViewModel> {

    fun loadMoreObservable(): Observable<Int>

    val viewActions : Observable<CommentViewAction>

    fun showMessage(@StringRes stringResId: Int)

    fun showLoading(visible: Boolean)

    fun requestNewComment()
}
