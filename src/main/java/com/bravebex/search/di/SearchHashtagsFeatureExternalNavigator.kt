/*
 * Lets the feature ask its host to open a hashtag's feed.
 */
package com.bravebex.search.di

interface SearchHashtagsFeatureExternalNavigator {
    fun showHashtagFeed(hashtag: String)
}
