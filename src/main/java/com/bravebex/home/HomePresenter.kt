/*
 * Turns home view actions into navigation. When a view attaches, the presenter subscribes to its
 * action stream and hands each action to the external navigator.
 */
package com.bravebex.home

import com.bravebex.home.di.HomeFeatureExternalNavigator
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.utils.BuildInfo
import timber.log.Timber

class HomePresenter(private val buildInfo: BuildInfo,
                    private val externalNavigator: HomeFeatureExternalNavigator) : BasePresenter<HomeView>() {

    override fun attachView(view: HomeView) {
        super.attachView(view)

        // The subscription ends on detach. An error is logged as a warning and terminates the
        // stream, so later actions go unhandled.
        view.viewActions
            .subscribeUntilDetach(
                onNext = ::handleViewAction,
                onError = Timber::w
            )
    }

    private fun handleViewAction(viewAction: HomeView.ViewAction) = when (viewAction) {
        HomeView.ViewAction.AppLogoClicked -> handleOpenDeveloperScreen()
        HomeView.ViewAction.UploadRequested -> externalNavigator.openUploadScreen()
    }

    private fun handleOpenDeveloperScreen() {
        // Logo clicks open the developer screen only in debug builds and are ignored otherwise.
        if (buildInfo.debug) {
            externalNavigator.openDeveloperScreen()
        }
    }
}
