/*
 * Contract that the presenter binds list states to and reads load-more offsets and user actions
 * from.
 */
package com.bravebex.users

import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView
import io.reactivex.Observable

interface UserListView : MvpView, ItemView<UserListViewModel> {
    fun showMessage(message: Int)
    fun loadMoreObservable(): Observable<Int>
    val viewActions: Observable<UserListAction>
}
