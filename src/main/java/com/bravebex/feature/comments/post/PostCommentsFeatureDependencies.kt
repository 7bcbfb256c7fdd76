/*
 * Lists what the host must supply to build the post-comments component: the application, an
 * external navigator, the API client and the comments repository.
 */
package com.bravebex.feature.comments.post

import android.app.Application

import com.bravebex.api.network.PortbyApi
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator
import com.bravebex.repository.impl.CommentsRepository

interface PostCommentsFeatureDependencies {
    fun application(): Application
    fun externalNavigator(): CommentsFeatureExternalNavigator
    fun portbyApi(): PortbyApi
    fun commentsRepository(): CommentsRepository
}
