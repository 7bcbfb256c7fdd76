/*
 * Defines, as one sealed hierarchy, the user actions a post screen can send, so a `when` over them
 * can be exhaustive. Actions with no payload are singleton objects, and actions with a payload are
 * data classes that compare by their fields. RetryPostLoad stands alone, and every other action
 * sits in the nested PostContentViewAction group.
 */
package com.bravebex.post

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Post
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition

sealed class PostViewAction {
    object RetryPostLoad : PostViewAction()

    /**
     * A handler can match this subtype to take every content action in one branch, apart from
     * RetryPostLoad.
     */
    sealed class PostContentViewAction : PostViewAction() {
        //slides
        object NextSlideClick : PostContentViewAction()
        object PrevSlideClick : PostContentViewAction()
        data class SlideTransitionClick(val transition: SlideTransition) : PostContentViewAction()
        /**
         * The three new-point actions differ by payload: this one has a slide id and vector, Asked
         * has only the slide id, and Submitted adds a message.
         */
        data class NewSlidePointRequested(val slideId: String, val vector: PointVector) : PostContentViewAction()
        data class NewSlidePointAsked(val slideId: String) : PostContentViewAction()
        data class NewSlidePointSubmitted(
            val slideId: String,
            val message: String,
            val vector: PointVector
        ) : PostContentViewAction()

        data class ReportPost(val post: Post, val reason: String) : PostContentViewAction()
        data class DeletePost(val post: Post) : PostContentViewAction()

        //slide
        data class SlidePointClick(val point: SlidePoint) : PostContentViewAction()

        data class AnimatedToSlidePoint(val slidePoint: SlidePoint) : PostContentViewAction()

        //comments
        data class UserClick(val userId: String, val username: String) : PostContentViewAction()
        data class HashtagClick(val tag: String) : PostContentViewAction()

        object LikePostClick : PostContentViewAction()
        object HideFloatingCommentsClick : PostContentViewAction()
        object HideNewSlidePointDialogClick : PostContentViewAction()

        data class SlideCommentClick(val comment: SlideComment) : PostContentViewAction()

        data class ShowAllSlidePointCommentsClick(
            val pointId: String,
            val requestNewComment: Boolean
        ) : PostContentViewAction()

        /**
         * Carries slide, point and comment ids together, unlike ShowAllSlidePointCommentsClick,
         * which holds only a point id.
         */
        data class DeleteSlidePointCommentsClick(
            val slideId: String,
            val pointId: String,
            val commentId: String
        ) : PostContentViewAction()
    }
}
