/*
 * Builds the post feature's external navigator from four app-level navigators through Kotlin
 * interface delegation. Each call from the post feature goes straight to the matching cardboard,
 * comments, feed or profile navigator.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.portby.navigator.CardboardScreenNavigator
import com.bravebex.portby.navigator.CommentsScreenNavigator
import com.bravebex.portby.navigator.FeedScreenNavigator
import com.bravebex.portby.navigator.ProfileScreenNavigator
import com.bravebex.post.di.PostFeatureExternalNavigator

/**
 * Holds no state beyond the four delegates captured at construction.
 */
class PostFeatureNavigatorImpl(
    cardboardScreenNavigator: CardboardScreenNavigator,
    commentsScreenNavigator: CommentsScreenNavigator,
    feedScreenNavigator: FeedScreenNavigator,
    profileScreenNavigator: ProfileScreenNavigator
) : PostFeatureExternalNavigator,
    CardboardScreenNavigator by cardboardScreenNavigator,
    CommentsScreenNavigator by commentsScreenNavigator,
    FeedScreenNavigator by feedScreenNavigator,
    ProfileScreenNavigator by profileScreenNavigator
