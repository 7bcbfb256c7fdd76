/*
 * Implements CommentsFeatureExternalNavigator only through Kotlin delegation, forwarding feed and
 * profile screen navigator calls to the two instances passed to the constructor.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.feature.comments.CommentsFeatureExternalNavigator
import com.bravebex.portby.navigator.FeedScreenNavigator
import com.bravebex.portby.navigator.ProfileScreenNavigator

class CommentsFeatureNavigatorImpl(
    feedScreenNavigator: FeedScreenNavigator,
    profileScreenNavigator: ProfileScreenNavigator
) : CommentsFeatureExternalNavigator,
    FeedScreenNavigator by feedScreenNavigator,
    ProfileScreenNavigator by profileScreenNavigator
