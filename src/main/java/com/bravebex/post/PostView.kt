/*
 * Contract that the post screen's presenter drives: it binds a PostViewModel through ItemView,
 * exposes user input as a stream of PostViewAction, and offers calls for loading, messages,
 * slide-point dialogs, floating comments and animating to a point.
 */
package com.bravebex.post

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.mvp.MvpView
import com.bravebex.post.floating_slide_comments.FloatingSlideCommentsViewModel
import com.bravebex.ui.recycler.ItemView

import io.reactivex.Observable

interface PostView : MvpView, ItemView<PostViewModel> {

    fun showNewSlidePointHelp()
    fun showSlidePointFirstComments(slidePoint: SlidePoint,
                                    viewModel: FloatingSlideCommentsViewModel)

    val viewActions: Observable<PostViewAction>
    fun showMessage(message: Int)
    fun showLoading(isLoading: Boolean)
    /**
     * The vector picked by the user is handed to the dialog; hideNewSlidePointDialog closes it
     * again.
     */
    fun showNewSlidePointDialog(vector: PointVector)
    fun hideNewSlidePointDialog()
    fun animateToSlidePoint(slidePoint: SlidePoint)
    fun hideFloatingComments()
}
