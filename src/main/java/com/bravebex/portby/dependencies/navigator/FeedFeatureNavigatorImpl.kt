/*
 * Implements FeedFeatureExternalNavigator with no code of its own. Kotlin class delegation
 * forwards every member of six screen navigator interfaces (comments, feed, home, post, profile
 * and user list) to the matching constructor argument.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.feed.di.FeedFeatureExternalNavigator
import com.bravebex.portby.navigator.CommentsScreenNavigator
import com.bravebex.portby.navigator.FeedScreenNavigator
import com.bravebex.portby.navigator.HomeScreenNavigator
import com.bravebex.portby.navigator.PostScreenNavigator
import com.bravebex.portby.navigator.ProfileScreenNavigator
import com.bravebex.portby.navigator.UserListScreenNavigator

/**
 * Delegation binds to the constructor values, so each instance stays fixed for this object's
 * lifetime. Changing a target needs a new FeedFeatureNavigatorImpl.
 */
class FeedFeatureNavigatorImpl(
    commentsScreenNavigator: CommentsScreenNavigator,
    feedScreenNavigator: FeedScreenNavigator,
    homeScreenNavigator: HomeScreenNavigator,
    postScreenNavigator: PostScreenNavigator,
    profileScreenNavigator: ProfileScreenNavigator,
    userListScreenNavigator: UserListScreenNavigator
) : FeedFeatureExternalNavigator,
    CommentsScreenNavigator by commentsScreenNavigator,
    PostScreenNavigator by postScreenNavigator,
    HomeScreenNavigator by homeScreenNavigator,
    FeedScreenNavigator by feedScreenNavigator,
    ProfileScreenNavigator by profileScreenNavigator,
    UserListScreenNavigator by userListScreenNavigator
