/*
 * Tutorial screen contract that exposes user actions as a stream, where closing is the only
 * action.
 */
package com.bravebex.tutorial.portals

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface TutorialView : MvpView {

    val viewActions: Observable<ViewAction>

    sealed class ViewAction {
        object OnCloseScreen : ViewAction()
    }
}
