package com.bravebex.portby.navigator

import com.bravebex.api.model.Post
import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.postFeatureDependencies
import com.bravebex.post.PostFragment
import com.bravebex.post.PostScreenInitialData

interface PostScreenNavigator {

    fun showPost(post: Post)

    fun showPost(postId: String)

    class Impl(
        private val appRouter: AppRouter
    ) : PostScreenNavigator {

        // A full Post is at hand, so the cached copy may be used. Only its id is passed on.
        override fun showPost(post: Post) {
            appRouter.showOverlay(
                PostFragment.create(
                    dependencies = postFeatureDependencies(),
                    initialData = PostScreenInitialData(postId = post.id, canUseCached = true)
                )
            )
        }

        // Only an id is known here, so canUseCached is false.
        override fun showPost(postId: String) {
            appRouter.showOverlay(
                PostFragment.create(
                    dependencies = postFeatureDependencies(),
                    initialData = PostScreenInitialData(postId = postId, canUseCached = false)
                )
            )
        }

    }
}
