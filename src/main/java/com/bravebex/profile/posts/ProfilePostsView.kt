/*
 * Contract the presenter drives: it binds ProfilePostsViewModel states, toggles delete progress,
 * shows messages, and reads paging offsets and user actions.
 */
package com.bravebex.profile.posts

import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView
import io.reactivex.Observable

interface ProfilePostsView : MvpView, ItemView<ProfilePostsViewModel> {

    fun showLoading(show: Boolean)

    fun showMessage(messageRes: Int)

    fun loadMoreObservable(): Observable<Int>

    val viewActions: Observable<ProfilePostsAction>

}
