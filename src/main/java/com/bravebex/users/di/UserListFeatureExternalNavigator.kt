/*
 * Navigation that the user-list feature hands off: opening a profile by user id and key.
 */
package com.bravebex.users.di

interface UserListFeatureExternalNavigator {
    fun showProfile(userId: String, key: String)
}
