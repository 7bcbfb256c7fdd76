/*
 * Lists what the user-list feature takes from outside: a navigator, the PortbyApi client, the
 * users repository and app preferences.
 */
package com.bravebex.users.di

import com.bravebex.api.network.PortbyApi
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.repository.impl.UsersRepository

interface UserListFeatureDependencies {
    fun externalNavigator(): UserListFeatureExternalNavigator
    fun portbyApi(): PortbyApi
    fun usersRepository(): UsersRepository
    fun appPreferences(): AppPreferences
}
