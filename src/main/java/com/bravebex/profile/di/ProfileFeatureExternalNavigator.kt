/*
 * Lets the profile feature leave its own screens by refreshing the root screen, building follower
 * and following list fragments for a user id, or opening a post.
 */
package com.bravebex.profile.di

import androidx.fragment.app.Fragment

import com.bravebex.api.model.Post

interface ProfileFeatureExternalNavigator {

    fun updateRootScreen()

    fun createFollowersListScreen(currentUserId: String): Fragment

    fun createFollowingsListScreen(currentUserId: String): Fragment

    fun showPost(
        post: Post
    )
}
