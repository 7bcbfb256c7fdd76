/*
 * What the notifications feature takes from outside its graph: the repository, the network API and
 * a navigator.
 */
package com.bravebex.notifications.di

import com.bravebex.api.network.PortbyApi
import com.bravebex.repository.impl.NotificationsRepository

interface NotificationsFeatureDependencies {
    fun repository(): NotificationsRepository
    fun portbyApi(): PortbyApi
    fun externalNavigator(): NotificationsFeatureExternalNavigator
}
