/*
 * Describes a user; all counts and the follow flag are nullable and may be missing.
 */
package com.bravebex.api.network.data

data class User(
        val id: String,
        val displayName: String,
        val portsCount: Int?,
        val toursCount: Int?,
        val followersCount: Int?,
        val followingCount: Int?,
        val isFollowed: Boolean?
)
