/*
 * Adds the rendering of SlideComment rows to the shared comments adapter. It does this by
 * registering a delegate at construction. Each delegate owns a private relay that all of its item
 * views publish to. The delegate maps those slide-specific actions into CommentViewAction values
 * and pushes them into the screen relay passed in by the constructor. As a result, the screen
 * receives one action stream whichever row type raised the action.
 */
package com.bravebex.feature.comments.slide

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.ViewGroup

import com.bravebex.api.model.slide.SlideComment
import com.bravebex.feature.comments.CommentViewAction
import com.bravebex.feature.comments.CommentsAdapter
import com.bravebex.feature.comments.slide.SlideCommentItemView.ViewAction.OnDeleteCommentClick
import com.bravebex.feature.comments.slide.SlideCommentItemView.ViewAction.OnHashtagClick
import com.bravebex.feature.comments.slide.SlideCommentItemView.ViewAction.OnSlideCommentClick
import com.bravebex.feature.comments.slide.SlideCommentItemView.ViewAction.OnUserClick
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.jakewharton.rxrelay2.PublishRelay

class SlideCommentsAdapter(resources: Resources, viewActions: PublishRelay<CommentViewAction>) : CommentsAdapter(resources, viewActions),
                                                                                                  DataAdapter {

    init {
        delegatesManager.addDelegate(AdapterDelegates.SlideCommentItemDelegate(viewActions))
    }

    @SuppressLint("RxLeakedSubscription", "RxSubscribeOnError")
    private companion object AdapterDelegates {

        class SlideCommentItemDelegate(screenActions: PublishRelay<CommentViewAction>) : BaseAdapterDelegate<SlideComment, SlideCommentItemView>() {

            /**
             * This relay is shared by every SlideCommentItemView that this delegate creates, so
             * the single subscription set up in init serves all rows.
             */
            private val slideCommentViewActions = PublishRelay.create<SlideCommentItemView.ViewAction>()

            init {
                // Item view actions are forwarded to the screen as comment actions.
                slideCommentViewActions
                    .map {
                        when(it) {
                            is OnSlideCommentClick -> CommentViewAction.OnReplyClick(it.comment.id)
                            is OnUserClick -> CommentViewAction.OnUserClick(it.userId, it.username)
                            is OnDeleteCommentClick -> CommentViewAction.OnDeleteClick(it.commentId)
                            is OnHashtagClick -> CommentViewAction.OnHashtagClick(it.tag.orEmpty())
                        }
                    }
                    .subscribe(screenActions)
            }

            /**
             * Only SlideComment items are claimed by this delegate.
             */
            override fun isForViewType(item: Any): Boolean = item is SlideComment
            override fun createView(parent: ViewGroup): SlideCommentItemView = SlideCommentItemView.create(
                parent,
                slideCommentViewActions
            )
        }
    }
}
