/*
 * Declares the navigation the comments feature asks of its host: opening a profile or a hashtag
 * feed.
 */
package com.bravebex.feature.comments

interface CommentsFeatureExternalNavigator {
    fun showProfile(userId: String, userName: String)
    fun showHashtagFeed(tag: String)
}
