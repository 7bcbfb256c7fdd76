/*
 * Converts a network user into a User, treating missing counts as 0 and a missing follow flag as
 * false.
 */
package com.bravebex.api.model.mapper

import com.bravebex.api.model.User

object UserMapper {

    fun map(data: com.bravebex.api.network.data.User): User {
        return User().apply {
            userId = data.id
            userName = data.displayName
            // postsCount adds ports and tours, so 3 ports and null tours give 3.
            postsCount = (data.portsCount ?: 0) + (data.toursCount ?: 0)
            followersCount = data.followersCount ?: 0
            followingCount = data.followingCount ?: 0
            isFollowed = data.isFollowed ?: false
        }
    }
}
