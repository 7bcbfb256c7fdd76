/*
 * The presenter's contract with the screen: streams of load-more offsets and user actions go in,
 * and view model states come back through bindTo.
 */
package com.bravebex.notifications

import com.bravebex.mvp.MvpView
import com.bravebex.ui.recycler.ItemView
import io.reactivex.Observable

interface NotificationsView: MvpView, ItemView<NotificationsViewModel> {
    fun loadMoreObservable(): Observable<Int>
    val viewActions: Observable<NotificationsViewAction>

    /**
     * Overrides only to call the ItemView default.
     */
    override fun bindTo(model: NotificationsViewModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }
}
