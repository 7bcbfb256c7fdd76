/*
 * Adapts app-level navigators to the profile feature's external navigator. Post and root
 * navigation are delegated as a whole, while the followers and followings screens are built by
 * wrapping the user id in the matching user-list initial data.
 */
package com.bravebex.portby.dependencies.navigator

import androidx.fragment.app.Fragment

import com.bravebex.portby.navigator.PostScreenNavigator
import com.bravebex.portby.navigator.RootScreenNavigator
import com.bravebex.portby.navigator.UserListScreenNavigator
import com.bravebex.profile.di.ProfileFeatureExternalNavigator
import com.bravebex.users.UserListInitialData

class ProfileFeatureNavigatorImpl(
    postScreenNavigator: PostScreenNavigator,
    rootScreenNavigator: RootScreenNavigator,
    private val userListNavigator: UserListScreenNavigator
) : ProfileFeatureExternalNavigator,
    PostScreenNavigator by postScreenNavigator,
    RootScreenNavigator by rootScreenNavigator {

    /**
     * Builds the same user-list fragment as the followings screen; only the Followers variant of
     * the initial data differs.
     */
    override fun createFollowersListScreen(userId: String): Fragment =
        userListNavigator.createUserListFragment(UserListInitialData.Followers(userId))

    override fun createFollowingsListScreen(userId: String): Fragment =
        userListNavigator.createUserListFragment(UserListInitialData.Followings(userId))

}
