/*
 * Satisfies the notifications feature's external navigator by delegating post, feed and profile
 * navigation to the three app-level navigators passed in. It adds no logic or state of its own.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.notifications.di.NotificationsFeatureExternalNavigator
import com.bravebex.portby.navigator.FeedScreenNavigator
import com.bravebex.portby.navigator.PostScreenNavigator
import com.bravebex.portby.navigator.ProfileScreenNavigator

class NotificationsFeatureNavigatorImpl(
    feedScreenNavigator: FeedScreenNavigator,
    postScreenNavigator: PostScreenNavigator,
    profileScreenNavigator: ProfileScreenNavigator
) : NotificationsFeatureExternalNavigator,
    PostScreenNavigator by postScreenNavigator,
    FeedScreenNavigator by feedScreenNavigator,
    ProfileScreenNavigator by profileScreenNavigator
