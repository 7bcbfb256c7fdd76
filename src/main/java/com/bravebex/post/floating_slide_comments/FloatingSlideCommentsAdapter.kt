/*
 * Feeds a RecyclerView with either one load-more placeholder or a list of slide comments. Updates
 * arrive as a FloatingSlideCommentsViewModel or as a raw list. DiffUtil compares them with the
 * current items, matching comments by id, and the changes are dispatched after the items are
 * swapped. Clicks on comment items are mapped to PostViewAction values and pushed into the screen
 * relay given to the constructor.
 */
package com.bravebex.post.floating_slide_comments

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.feature.comments.slide.SlideCommentItemView
import com.bravebex.post.PostViewAction
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

internal class FloatingSlideCommentsAdapter(
    screenActions: PublishRelay<PostViewAction>
) : ListDelegationAdapter<List<Any>>(), DataAdapter {

   private companion object {

       /**
        * Maximum number of lines each comment item shows; it is passed to every
        * SlideCommentItemView this delegate creates.
        */
       var MAX_COMMENT_LINES = 3

       @SuppressLint("RxLeakedSubscription", "RxSubscribeOnError")
       class SlideCommentDelegate(screenActions: PublishRelay<PostViewAction>) : BaseAdapterDelegate<SlideComment, SlideCommentItemView>() {

           /**
            * One relay is shared by all item views from this delegate, so a single mapping
            * subscription covers every comment.
            */
           val slideCommentViewActions: PublishRelay<SlideCommentItemView.ViewAction> =
               PublishRelay.create()

           init {
               // Translates comment item actions into screen actions
               slideCommentViewActions.map {
                   // A comment click asks for all comments at that comment's point, with the flag
                   // set to true. A null hashtag is sent as an empty string.
                   return@map when(it) {
                       is SlideCommentItemView.ViewAction.OnUserClick -> PostViewAction.PostContentViewAction.UserClick(it.userId, it.username)
                       is SlideCommentItemView.ViewAction.OnHashtagClick -> PostViewAction.PostContentViewAction.HashtagClick(it.tag.orEmpty())
                       is SlideCommentItemView.ViewAction.OnSlideCommentClick -> PostViewAction.PostContentViewAction.ShowAllSlidePointCommentsClick(it.comment.pointId, true)
                       is SlideCommentItemView.ViewAction.OnDeleteCommentClick -> PostViewAction.PostContentViewAction.DeleteSlidePointCommentsClick(it.slideId, it.pointId, it.commentId)
                   }
               }.subscribe(screenActions)
           }

           override fun isForViewType(item: Any): Boolean {
               return item is SlideComment
           }

           override fun createView(parent: ViewGroup): SlideCommentItemView {
               return SlideCommentItemView.create(parent, slideCommentViewActions, MAX_COMMENT_LINES)
           }


       }
    }

    init {
        // Item ids come from getItemId below, so RecyclerView can keep item identity across data
        // swaps.
        setHasStableIds(true)

        delegatesManager
            .addDelegate(BaseAdapterDelegates.LoadMoreDelegate())
            .addDelegate(SlideCommentDelegate(screenActions))

        // Gives updateData a non-null old list to diff against on its first call.
        items = emptyList()
    }

    /**
     * Loading shows only the placeholder and Content shows only the comments, so the two never
     * appear together.
     */
    fun updateData(model: FloatingSlideCommentsViewModel) {
        when (model) {
            is FloatingSlideCommentsViewModel.Loading -> updateData(listOf(LoadMoreModel))
            is FloatingSlideCommentsViewModel.Content -> updateData(model.comments)
        }
    }

    /**
     * The diff is computed synchronously on the calling thread, comparing the current items with
     * the new list.
     */
    fun updateData(list: List<Any>) {
        val oldList = items
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = list.size

            // Old and new placeholders match each other, and comments match on id; any other type
            // throws. For example, old [LoadMoreModel] against new [c1, c2] finds no match, so the
            // placeholder is removed and two comments are inserted.
            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int,
            ): Boolean =
                when (val comment = oldList[oldItemPosition]) {
                    is LoadMoreModel -> list[newItemPosition] is LoadMoreModel
                    is SlideComment -> {
                        // The safe cast yields null when the new item is the placeholder, so the
                        // result is false.
                        val newComment = list[newItemPosition] as? SlideComment
                        newComment is SlideComment && comment.id == newComment.id
                    }
                    else -> throw IllegalArgumentException("Unsupported model type: ${comment::class.java.simpleName}")
                }

            // Uses equals, so an item with the same id but unequal content is dispatched as a
            // change.
            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int,
            ): Boolean =
                oldList[oldItemPosition] == list[newItemPosition]
        })
        // Items are replaced before dispatching because the notify calls make RecyclerView read
        // from the new list.
        items = list
        result.dispatchUpdatesTo(this)
    }

    /**
     * The placeholder always gets 0, and a comment gets the hash of its id, which stays the same
     * across updates.
     */
    override fun getItemId(position: Int): Long {
        val comment = items[position]
        return when (comment) {
            is LoadMoreModel -> 0L
            is SlideComment -> comment.id.hashCode().toLong()
            else -> throw IllegalArgumentException("Unsupported model type: ${comment::class.java.simpleName}")
        }
    }

    override fun dataSize(): Int = items.size

    /**
     * Returning true lets RecyclerView recycle a holder even when its view still has transient
     * state, such as a running animation.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = true
}
