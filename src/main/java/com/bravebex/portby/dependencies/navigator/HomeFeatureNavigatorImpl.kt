/*
 * Implements HomeFeatureExternalNavigator in two ways. It forwards upload and developer screen
 * navigation to the given navigators, and it builds the root fragment for each home tab.
 * createRootFragment chooses a fragment factory by HomeScreenType and passes it that feature's
 * dependencies, which are fetched from the app-level accessor functions on every call.
 */
package com.bravebex.portby.dependencies.navigator

import androidx.fragment.app.Fragment
import com.bravebex.explore.ExploreFragment
import com.bravebex.feed.FeedFragment
import com.bravebex.feed.FeedScreenInitialData
import com.bravebex.home.HomeScreenType
import com.bravebex.home.di.HomeFeatureExternalNavigator
import com.bravebex.home.root.RootNotificationsFragment
import com.bravebex.portby.dependencies.exploreFeatureDependencies
import com.bravebex.portby.dependencies.feedFeatureDependencies
import com.bravebex.portby.dependencies.notificationsFeatureDependencies
import com.bravebex.portby.dependencies.profileFeatureDependencies
import com.bravebex.portby.navigator.DeveloperScreenNavigator
import com.bravebex.portby.navigator.UploadScreenNavigator
import com.bravebex.profile.RootProfileFragment

class HomeFeatureNavigatorImpl(
    uploadScreenNavigator: UploadScreenNavigator,
    developerScreenNavigator: DeveloperScreenNavigator
) : HomeFeatureExternalNavigator,
    UploadScreenNavigator by uploadScreenNavigator,
    DeveloperScreenNavigator by developerScreenNavigator {
    /**
     * The when is used as an expression with no else branch, so it must cover every
     * HomeScreenType. Adding a new type stops compilation until a branch is added here.
     */
    override fun createRootFragment(type: HomeScreenType): Fragment = when (type) {
        HomeScreenType.FEED -> {
            // The feed tab always starts with FeedScreenInitialData.UserFeed, so this path never
            // opens any other initial feed data.
            FeedFragment.create(
                feedFeatureDependencies(),
                FeedScreenInitialData.UserFeed
            )
        }
        HomeScreenType.NOTIFICATIONS -> {
            // The notifications tab uses the root notifications fragment, built from the
            // notifications feature dependencies.
            RootNotificationsFragment.create(
                notificationsFeatureDependencies()
            )
        }
        HomeScreenType.EXPLORE -> {
            ExploreFragment.create(
                exploreFeatureDependencies()
            )
        }
        HomeScreenType.PROFILE -> {
            // The profile tab uses RootProfileFragment with the profile feature dependencies.
            RootProfileFragment.create(
                profileFeatureDependencies()
            )
        }
    }
}
