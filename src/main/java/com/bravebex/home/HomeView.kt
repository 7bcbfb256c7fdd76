/*
 * Home view contract: a stream of user actions that the presenter consumes.
 */
package com.bravebex.home

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface HomeView : MvpView {

    val viewActions: Observable<ViewAction>

    sealed class ViewAction {

        object AppLogoClicked : ViewAction()
        object UploadRequested : ViewAction()
    }
}
