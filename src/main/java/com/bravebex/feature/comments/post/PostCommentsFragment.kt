/*
 * Hosts the post-comments screen on the generic comments fragment, supplying the presenter and
 * adapter for PostComment. The component is built in create and survives recreation inside a
 * Snapshot returned by takeSnapshot and handed back through restoreStateFromSnapshot.
 * createPresenter needs component assigned first, by one of those two paths.
 */
package com.bravebex.feature.comments.post

import com.bravebex.api.model.Post
import com.bravebex.api.model.PostComment
import com.bravebex.feature.comments.CommentsFragment

class PostCommentsFragment
    : CommentsFragment<PostComment, PostCommentsFragment.Snapshot>() {

    // Reading it before create or a restore has assigned it throws.
    private lateinit var component: PostCommentsFeatureComponent

    data class Snapshot(
        val component: PostCommentsFeatureComponent
    )

    override fun createPresenter(): PostCommentsPresenter = component.presenter()

    override fun createAdapter() = PostCommentsAdapter(resources, viewActions)

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds a fresh component per fragment, binding the post and the new-comment flag as its
         * initial data.
         */
        fun create(
            dependencies: PostCommentsFeatureDependencies,
            post: Post,
            requestNewComment: Boolean
        ): PostCommentsFragment {
            return PostCommentsFragment().apply {
                this.component = DaggerPostCommentsFeatureComponent.factory().create(
                    dependencies,
                    PostCommentsInitialData(post, requestNewComment)
                )
            }
        }
    }
}
