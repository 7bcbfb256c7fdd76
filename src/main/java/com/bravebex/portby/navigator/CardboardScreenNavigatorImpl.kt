/*
 * Shows an image URL in the cardboard viewer by starting its activity through the app router.
 */
package com.bravebex.portby.navigator

import android.app.Application

import com.bravebex.navigation.AppRouter
import com.bravebex.portbyviewer.cardboard.CardboardActivity

class CardboardScreenNavigatorImpl(
    private val application: Application,
    private val appRouter: AppRouter
) : CardboardScreenNavigator {

    override fun showCardboard(url: String) {
        // Uses the application, not an activity, as the intent's context.
        appRouter.startExternalActivity(
            CardboardActivity.buildLaunchIntent(context = application, imageUrl = url)
        )
    }
}
