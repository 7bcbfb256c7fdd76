/*
 * Callbacks through which the feed feature asks its host to open post, comment, like, hashtag,
 * profile and explore screens.
 */
package com.bravebex.feed.di

import com.bravebex.api.model.Post

interface FeedFeatureExternalNavigator {

    fun showPost(post: Post)

    fun showPostComments(post: Post, scrollToEnd: Boolean)

    fun showPostLikes(post: Post)

    fun showHashtagFeed(query: String)

    fun showProfile(userId: String, displayName: String)

    fun openExploreScreen()
}
