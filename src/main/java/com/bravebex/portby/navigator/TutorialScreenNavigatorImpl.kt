/*
 * Opens the tutorial as an overlay through the app router, building its fragment from newly
 * obtained tutorial feature dependencies.
 */
package com.bravebex.portby.navigator

import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.tutorialFeatureDependencies
import com.bravebex.tutorial.portals.TutorialFragment

class TutorialScreenNavigatorImpl(private val appRouter: AppRouter) : TutorialScreenNavigator {

    override fun openTutorialScreen() {
        appRouter.showOverlay(TutorialFragment.create(tutorialFeatureDependencies()))
    }

}
