/*
 * Opens the developer settings screen as an overlay. Each call builds the fragment with freshly
 * obtained developer feature dependencies.
 */
package com.bravebex.portby.navigator

import com.bravebex.feature.developer.DeveloperSettingsFragment
import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.developerFeatureDependencies

interface DeveloperScreenNavigator {

    fun openDeveloperScreen()

    class Impl(private val appRouter: AppRouter) : DeveloperScreenNavigator {

        override fun openDeveloperScreen() {
            appRouter.showOverlay(
                DeveloperSettingsFragment.create(
                    dependencies = developerFeatureDependencies()
                )
            )
        }

    }

}
