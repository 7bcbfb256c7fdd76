/*
 * Screen contract: the view emits user actions as a stream and accepts content, a leave alert and
 * dismissal from the presenter.
 */
package com.bravebex.upload.addtransition

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface AddTransitionView : MvpView {
    val viewActions: Observable<AddTransitionViewAction>
    fun bindTo(model: AddTransitionViewModel)
    fun showLeaveScreenAlert()
    fun dismiss()
}
