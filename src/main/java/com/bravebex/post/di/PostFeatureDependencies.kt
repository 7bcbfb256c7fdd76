/*
 * Declares everything the host app must supply to the post feature, from the Application and
 * preferences through routing to the API client and repositories. An implementation is passed to
 * PostFeatureComponent.Factory.create as a bound instance.
 */
package com.bravebex.post.di

import android.app.Application
import com.bravebex.api.network.PortbyApi
import com.bravebex.navigation.AppRouter
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.repository.impl.PostRepository
import com.bravebex.repository.impl.SlideCommentsRepository
import com.bravebex.repository.impl.SlideRepository

interface PostFeatureDependencies {

    fun application(): Application

    fun appPreferences(): AppPreferences

    fun appRouter(): AppRouter

    fun externalNavigator(): PostFeatureExternalNavigator

    fun portbyApi(): PortbyApi

    fun slideRepository(): SlideRepository

    fun commentRepository(): SlideCommentsRepository

    fun postRepository(): PostRepository
}
