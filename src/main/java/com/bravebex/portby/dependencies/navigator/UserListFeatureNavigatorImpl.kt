/*
 * Lets the user list feature open profiles by delegating to the shared profile navigator; it adds
 * no members.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.portby.navigator.ProfileScreenNavigator
import com.bravebex.users.di.UserListFeatureExternalNavigator

class UserListFeatureNavigatorImpl(
    profileScreenNavigator: ProfileScreenNavigator
) : UserListFeatureExternalNavigator,
    ProfileScreenNavigator by profileScreenNavigator
