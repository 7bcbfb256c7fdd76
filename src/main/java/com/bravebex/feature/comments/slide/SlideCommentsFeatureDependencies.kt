/*
 * Lists what the slide comments component needs from its host: the Application, an external
 * navigator, the PortbyApi client and the slide comments repository.
 */
package com.bravebex.feature.comments.slide

import android.app.Application

import com.bravebex.api.network.PortbyApi
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator
import com.bravebex.repository.impl.SlideCommentsRepository

interface SlideCommentsFeatureDependencies {
    fun application(): Application
    fun externalNavigator(): CommentsFeatureExternalNavigator
    fun portbyApi(): PortbyApi
    fun slideCommentsRepository(): SlideCommentsRepository
}
