/*
 * Names whose posts to load and whether they are tour posts.
 */
package com.bravebex.profile.posts

data class ProfilePostsInitialData(
    val type: ProfilePostsType,
    val userId: String
)
