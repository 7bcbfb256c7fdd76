/*
 * The services the feed feature needs from its host: build info, the network API, the post
 * repository and a navigator for leaving the feature.
 */
package com.bravebex.feed.di

import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.PostRepository
import com.bravebex.utils.BuildInfo

interface FeedFeatureDependencies {

    fun buildInfo(): BuildInfo

    fun portbyApi(): PortbyApi

    fun postRepository(): PostRepository

    fun externalNavigator(): FeedFeatureExternalNavigator
}
