/*
 * Host-implemented exits from the explore feature to search, hashtag feeds, single posts and the
 * popular feed.
 */
package com.bravebex.explore.di

import com.bravebex.api.model.Post

interface ExploreFeatureExternalNavigator {
    fun showSearchScreen()
    fun showHashtagFeed(tag: String)
    fun showPost(post: Post)
    fun showPopularFeed()
}
