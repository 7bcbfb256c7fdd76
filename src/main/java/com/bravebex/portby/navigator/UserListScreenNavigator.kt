/*
 * Declares two routes to the user list. createUserListFragment returns a fragment for the caller
 * to place itself, while showPostLikes shows one directly as a router overlay. Impl builds both
 * from newly obtained user list feature dependencies.
 */
package com.bravebex.portby.navigator

import androidx.fragment.app.Fragment
import com.bravebex.api.model.Post
import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.userListFeatureDependencies
import com.bravebex.users.UserListFragment
import com.bravebex.users.UserListInitialData

interface UserListScreenNavigator {
    fun createUserListFragment(initialData: UserListInitialData): Fragment

    fun showPostLikes(post: Post)

    class Impl(private val appRouter: AppRouter) : UserListScreenNavigator {

        override fun createUserListFragment(initialData: UserListInitialData) =
            UserListFragment.create(userListFeatureDependencies(), initialData)

        // Opens the list in its likes mode for the given post, which is passed on only as its id.
        override fun showPostLikes(post: Post) {
            appRouter.showOverlay(
                UserListFragment.create(
                    userListFeatureDependencies(),
                    UserListInitialData.Likes(post.id)
                )
            )
        }
    }
}
