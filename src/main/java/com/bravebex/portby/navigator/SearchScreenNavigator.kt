/*
 * Opens the root search screen as an overlay. Its fragment receives separate dependency sets for
 * user search and hashtag search, and both sets are built each time the screen opens.
 */
package com.bravebex.portby.navigator

import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.searchHashtagsFeatureDependencies
import com.bravebex.portby.dependencies.userListFeatureDependencies
import com.bravebex.search.root.RootSearchFragment

interface SearchScreenNavigator {

    fun showSearchScreen()

    class Impl(private val appRouter: AppRouter) : SearchScreenNavigator {

        override fun showSearchScreen() {
            appRouter.showOverlay(
                RootSearchFragment.create(
                    usersDependencies = userListFeatureDependencies(),
                    hashtagsDependencies = searchHashtagsFeatureDependencies()
                )
            )
        }

    }

}
