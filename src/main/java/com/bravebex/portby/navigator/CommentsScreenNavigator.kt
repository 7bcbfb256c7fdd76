/*
 * Opens comment threads as overlays on the app router, either for a whole post or for one point on
 * a slide. Each call builds a fresh comments fragment with dependencies from the app's dependency
 * functions. It also forwards the caller's view-mode flag as requestNewComment.
 */
package com.bravebex.portby.navigator

import com.bravebex.api.model.Post
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.feature.comments.post.PostCommentsFragment
import com.bravebex.feature.comments.slide.SlideCommentsFragment
import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.postCommentsFeatureDependencies
import com.bravebex.portby.dependencies.slideCommentsFeatureDependencies

interface CommentsScreenNavigator {

    fun showPostComments(post: Post, isInViewMode: Boolean)

    fun showSlideComments(
        postId: String,
        slideId: String,
        slidePoint: SlidePoint,
        isViewMode: Boolean
    )

    /**
     * Keeps no state apart from the router, so one instance serves every caller.
     */
    class Impl(private val appRouter: AppRouter) : CommentsScreenNavigator {

        // The whole Post object goes to the fragment, while slide comments receive only ids and a
        // slide point.
        override fun showPostComments(post: Post, isInViewMode: Boolean) {
            appRouter.showOverlay(
                PostCommentsFragment.create(
                    dependencies = postCommentsFeatureDependencies(),
                    post = post,
                    requestNewComment = isInViewMode
                )
            )
        }

        override fun showSlideComments(
            postId: String,
            slideId: String,
            slidePoint: SlidePoint,
            isViewMode: Boolean
        ) {
            // isViewMode is passed on as requestNewComment; both names carry the same flag.
            appRouter.showOverlay(
                SlideCommentsFragment.create(
                    dependencies = slideCommentsFeatureDependencies(),
                    postId = postId,
                    slideId = slideId,
                    slidePoint = slidePoint,
                    requestNewComment = isViewMode
                )
            )
        }

    }
}
