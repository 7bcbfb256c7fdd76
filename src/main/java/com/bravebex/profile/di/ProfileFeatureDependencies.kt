/*
 * Lists what the profile feature must be handed from outside: preferences, the app router, a
 * navigator for screens beyond the feature, repositories for posts and users, and the network API.
 */
package com.bravebex.profile.di

import com.bravebex.api.network.PortbyApi
import com.bravebex.navigation.AppRouter
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.repository.impl.PostRepository
import com.bravebex.repository.impl.UsersRepository

/**
 * Dependencies we need in [ProfileFeatureComponent],
 * passed in through [ProfileFeatureComponent.Factory.create].
 */
interface ProfileFeatureDependencies {

    fun appPreferences(): AppPreferences

    fun appRouter(): AppRouter

    fun externalNavigator(): ProfileFeatureExternalNavigator

    fun postRepository(): PostRepository

    fun usersRepository(): UsersRepository

    fun portbyApi(): PortbyApi
}
