/*
 * Turns the view's close action into closing all router overlays, with one presenter per scoped
 * tutorial component.
 */
package com.bravebex.tutorial.portals

import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.navigation.AppRouter
import javax.inject.Inject
import timber.log.Timber

@TutorialFeatureScope
class TutorialPresenter @Inject constructor(
    private val appRouter: AppRouter
) : BasePresenter<TutorialView>() {

    override fun attachView(view: TutorialView) {
        super.attachView(view)

        // Routes each emitted view action to handleViewAction and logs stream errors as warnings
        // through Timber.
        subscribeUntilDetach(view.viewActions, this::handleViewAction, Timber::w)
    }

    fun handleViewAction(action: TutorialView.ViewAction) = when (action) {
        is TutorialView.ViewAction.OnCloseScreen -> appRouter.closeAllOverlays()
    }
}
