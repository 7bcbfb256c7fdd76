/*
 * Empty clears the profile app bar; Content supplies its title, follow state and which controls
 * appear.
 */
package com.bravebex.profile.appbar

sealed class ProfileAppbarModel {
    object Empty : ProfileAppbarModel()
    data class Content(
            private val userId: String,
            val userName: String,
            val isFollowed: Boolean,
            val showReport: Boolean,
            val showLogout: Boolean,
            val showFollow: Boolean
    ) : ProfileAppbarModel()
}
