/*
 * Replaces the root screen according to the stored auth state: authorized users get the home
 * screen and unauthorized ones get the auth screen. The state is read at each call, so the result
 * follows whatever is stored at that moment.
 */
package com.bravebex.portby.navigator

import com.bravebex.auth.AuthFragment
import com.bravebex.home.HomeFragment
import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.authFeatureDependencies
import com.bravebex.portby.dependencies.homeFeatureDependencies
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.preferences.AppPreferences

interface RootScreenNavigator {

    fun updateRootScreen()

    class Impl(
        private val appRouter: AppRouter,
        private val appPreferences: AppPreferences
    ): RootScreenNavigator {

        override fun updateRootScreen() {
            // The when is used as a value with no else branch, which compiles only if Authorized
            // and Unauthorized cover every AuthState.
            appRouter.openRootScreen(
                when(appPreferences.authState.get()) {
                    is AuthState.Authorized -> {
                        HomeFragment.create(dependencies = homeFeatureDependencies())
                    }
                    is AuthState.Unauthorized -> {
                        AuthFragment.create(dependencies = authFeatureDependencies())
                    }
                }
            )
        }

    }
}
