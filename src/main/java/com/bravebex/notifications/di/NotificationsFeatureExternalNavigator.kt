/*
 * Exits from the feature to a profile, post or hashtag feed.
 */
package com.bravebex.notifications.di

interface NotificationsFeatureExternalNavigator {
    fun showProfile(source: String, sourceId: String)
    fun showPost(sourceId: String)
    fun showHashtagFeed(tag: String)
}
