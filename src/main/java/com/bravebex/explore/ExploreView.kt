package com.bravebex.explore

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

/**
 * The presenter pushes models in with bindTo and reads user actions back.
 */
interface ExploreView : MvpView {
    fun bindTo(model: ExploreViewModel)
    fun observeViewActions(): Observable<ExploreViewAction>
}
