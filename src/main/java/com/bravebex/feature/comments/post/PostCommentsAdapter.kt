/*
 * Extends the shared comments adapter with a delegate for PostComment items, so each PostComment
 * in the data list is drawn by PostCommentItemView. The relay given to the adapter is passed
 * through the delegate into every row it creates, so row clicks reach whoever observes
 * viewActions.
 */
package com.bravebex.feature.comments.post

import android.content.res.Resources
import android.view.ViewGroup

import com.bravebex.api.model.PostComment
import com.bravebex.feature.comments.CommentViewAction
import com.bravebex.feature.comments.CommentsAdapter
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.jakewharton.rxrelay2.PublishRelay

class PostCommentsAdapter(
    resources: Resources,
    viewActions: PublishRelay<CommentViewAction>
) : CommentsAdapter(resources, viewActions), DataAdapter {
    init {
        // The unchecked cast is needed because the manager works on List<Any>, while isForViewType
        // checks the item type at runtime.
        @Suppress("UNCHECKED_CAST")
        delegatesManager.addDelegate(PostCommentItemDelegate(viewActions) as AdapterDelegate<List<Any>>)
    }

    private companion object AdapterDelegates {
        class PostCommentItemDelegate(private val screenActions: PublishRelay<CommentViewAction>)
            : BaseAdapterDelegate<PostComment, PostCommentItemView>() {
            override fun isForViewType(item: Any): Boolean = item is PostComment

            override fun createView(parent: ViewGroup): PostCommentItemView =
                PostCommentItemView.create(parent, screenActions)
        }
    }
}
