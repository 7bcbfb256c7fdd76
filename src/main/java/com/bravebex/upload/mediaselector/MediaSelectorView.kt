/*
 * Contract the presenter drives: it listens to viewActions until detach and pushes selection
 * state, results and messages back to the view.
 */
package com.bravebex.upload.mediaselector

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface MediaSelectorView : MvpView {

    val viewActions: Observable<MediaSelectorViewAction>

    fun bindTo(viewModel: MediaSelectorViewModel)

    fun submitResult(result: MediaSelectorResult)

    fun showBlockedItemClickedMessage()
}
