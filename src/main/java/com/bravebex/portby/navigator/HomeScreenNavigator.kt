/*
 * Brings the user to the explore section of the home screen.
 */
package com.bravebex.portby.navigator

import com.bravebex.home.HomeFragment
import com.bravebex.home.HomeScreenType
import com.bravebex.navigation.AppRouter

interface HomeScreenNavigator {

    fun openExploreScreen()

    class Impl(
        private val appRouter: AppRouter
    ) : HomeScreenNavigator {

        override fun openExploreScreen() {
            // Overlays close first; if the current screen is then not a HomeFragment, nothing more
            // happens.
            appRouter.closeAllOverlays()

            (appRouter.currentScreen() as? HomeFragment)?.selectCurrentScreen(HomeScreenType.EXPLORE)
        }

    }

}
