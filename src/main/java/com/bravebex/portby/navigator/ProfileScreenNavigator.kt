/*
 * Opens a user's profile as an overlay by building a new profile fragment with the profile
 * feature's dependencies. It passes both the user id and the username into its initial data, in
 * that order, so the profile screen starts with both values.
 */
package com.bravebex.portby.navigator

import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.profileFeatureDependencies
import com.bravebex.profile.ProfileFragment
import com.bravebex.profile.ProfileInitialData

interface ProfileScreenNavigator {

    fun showProfile(userId: String, username: String)

    class Impl(private val appRouter: AppRouter) : ProfileScreenNavigator {

        override fun showProfile(userId: String, username: String) {
            appRouter.showOverlay(
                ProfileFragment.create(
                    dependencies = profileFeatureDependencies(),
                    initialData = ProfileInitialData(userId, username)
                )
            )
        }
    }
}
