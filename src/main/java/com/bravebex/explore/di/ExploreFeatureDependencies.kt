/*
 * Collaborators the host supplies to the explore feature: an API client and an outside navigator.
 */
package com.bravebex.explore.di

import com.bravebex.api.network.PortbyApi

interface ExploreFeatureDependencies {
    fun portbyApi(): PortbyApi
    fun externalNavigator(): ExploreFeatureExternalNavigator
}
