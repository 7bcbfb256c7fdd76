/*
 * Screens outside the post feature that it asks the host to open; the host supplies this through
 * PostFeatureDependencies.externalNavigator.
 */
package com.bravebex.post.di

import com.bravebex.api.model.slide.SlidePoint

interface PostFeatureExternalNavigator {

    fun showProfile(userId: String, username: String)

    fun showHashtagFeed(tag: String)

    fun showSlideComments(
        postId: String,
        slideId: String,
        point: SlidePoint,
        requestNewComment: Boolean
    )

    fun showCardboard(imageUrl: String)
}
