/*
 * Lists what the hosting app must supply to the hashtag search feature: the API client, the post
 * repository and a navigator.
 */
package com.bravebex.search.di

import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.PostRepository

interface SearchHashtagsFeatureDependencies {
    fun portbyApi(): PortbyApi
    fun postRepository(): PostRepository
    fun externalNavigator(): SearchHashtagsFeatureExternalNavigator
}
