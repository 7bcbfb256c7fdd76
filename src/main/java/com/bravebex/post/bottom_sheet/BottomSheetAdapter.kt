/*
 * Turns a bottom-sheet state into a flat list of rows and shows it in a RecyclerView, with one
 * adapter delegate per row type. The rows are a comments header, then either a loading row or the
 * comments with dividers, then an optional map marker. updateData(model) builds that list with one
 * of the two builders, and updateData(list) diffs it against the current rows, swaps it in and
 * sends the changes. getItemId gives stable ids that follow the same identity rules as the diff.
 * Clicks on comment rows go through a relay inside SlideCommentDelegate, are mapped to
 * PostViewAction and forwarded to the screen relay passed to the constructor.
 */
package com.bravebex.post.bottom_sheet

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.api.model.slide.SlideComment
import com.bravebex.feature.comments.slide.SlideCommentItemView
import com.bravebex.post.PostViewAction
import com.bravebex.post.bottom_sheet.item.MapMarkerItemView
import com.bravebex.post.bottom_sheet.item.MapMarkerModel
import com.bravebex.post.bottom_sheet.item.SlideCommentsHeaderItemView
import com.bravebex.post.bottom_sheet.item.SlideCommentsHeaderModel
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.CommentDividerDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.FullWidthDividerDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.LoadMoreDelegate
import com.bravebex.ui.recycler.item.model.CommentDividerModel
import com.bravebex.ui.recycler.item.model.FullWidthDividerModel
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class BottomSheetAdapter(
    screenActions: PublishRelay<PostViewAction>
) : ListDelegationAdapter<List<Any>>(), DataAdapter {
    /**
     * RecyclerView.Adapter rejects setHasStableIds once observers are registered, so it is called
     * here, before the adapter can be attached.
     */
    init {
        setHasStableIds(true)
        delegatesManager.addDelegate(LoadMoreDelegate())
        delegatesManager.addDelegate(FullWidthDividerDelegate())
        delegatesManager.addDelegate(CommentDividerDelegate())
        delegatesManager.addDelegate(SlideCommentsHeaderDelegate(screenActions))
        delegatesManager.addDelegate(SlideCommentDelegate(screenActions))
        delegatesManager.addDelegate(MapMarkerDelegate())

        // Starts from an empty list rather than null, so the first updateData has an old list of
        // size 0 to diff against.
        setItems(listOf())
    }

    /**
     * The when covers every subclass of the sealed BottomSheetViewModel, so adding a new state
     * forces a new branch here.
     */
    fun updateData(model: BottomSheetViewModel) {
        val items = when (model) {
            is BottomSheetViewModel.LoadingComments -> createCommentsLoadingModel(model)
            is BottomSheetViewModel.Content -> createContentModel(model)
        }
        updateData(items)
    }

    /**
     * Example: with location null this gives [header, LoadMore]; with a marker m it gives [header,
     * LoadMore, m]. No full-width divider is put before the marker in this state.
     */
    fun createCommentsLoadingModel(comments: BottomSheetViewModel.LoadingComments): ArrayList<Any> {
        val items = ArrayList<Any>()
        items += SlideCommentsHeaderModel(comments.slideId, comments.commentsCount)
        items += LoadMoreModel
        comments.location?.let {
            items += it
        }
        return items
    }

    /**
     * Example: comments [a, b] and marker m give [header, a, CommentDivider, b, FullWidthDivider,
     * m]; no comments and no marker give [header].
     */
    fun createContentModel(content: BottomSheetViewModel.Content): ArrayList<Any> {
        val items = ArrayList<Any>()
        items += SlideCommentsHeaderModel(content.slideId, content.commentsCount)
        // The isNotEmpty guard stops removeAt from deleting the header when there are no comments.
        if (content.comments.isNotEmpty()) {
            content.comments.forEach {
                items += it
                items += CommentDividerModel
            }
            // no divider after the last comment
            items.removeAt(items.lastIndex)
        }
        content.location?.let {
            items += FullWidthDividerModel
            items += it
        }
        return items
    }

    /**
     * The old list is captured before setItems, so the diff callback still reads the previous rows
     * while the new ones are being installed.
     */
    fun updateData(itemsToUpdate: List<Any>) {
        val currentItems = items
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Single-instance rows match on type alone, and comments match on id. Any other
                // old item throws, so a new row type needs a branch here and in getItemId.
                return when (val firstItem = currentItems[oldItemPosition]) {
                    is SlideCommentsHeaderModel -> itemsToUpdate[newItemPosition] is SlideCommentsHeaderModel
                    is MapMarkerModel -> itemsToUpdate[newItemPosition] is MapMarkerModel
                    is LoadMoreModel -> itemsToUpdate[newItemPosition] is LoadMoreModel
                    is FullWidthDividerModel -> itemsToUpdate[newItemPosition] is FullWidthDividerModel
                    is CommentDividerModel -> itemsToUpdate[newItemPosition] is CommentDividerModel
                    is SlideComment -> itemsToUpdate[newItemPosition] is SlideComment && firstItem.id == (itemsToUpdate[newItemPosition] as SlideComment).id
                    else -> throw IllegalArgumentException("Unsupported model type: ${firstItem.javaClass.simpleName}")
                }
            }

            // Relies on each item's equals; a changed comment with the same id yields a change
            // notification, not a remove plus insert.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return currentItems[oldItemPosition] == itemsToUpdate[newItemPosition]
            }

            override fun getOldListSize(): Int = currentItems.size

            override fun getNewListSize(): Int = itemsToUpdate.size
        })
        // calculateDiff has already run on this thread. Items are replaced before dispatching so
        // that the notify calls bind against the new list.
        setItems(itemsToUpdate)
        diffResult.dispatchUpdatesTo(this)
    }

    // fixed ids for the single-instance rows, comment id hash for comments
    override fun getItemId(position: Int): Long {
        // Header, marker, loading row and both dividers get fixed ids 0 to 4. Each comment gets
        // its id's hashCode widened to Long.
        val item = items[position]
        return when (item) {
            is SlideCommentsHeaderModel -> 0
            is MapMarkerModel -> 1
            is LoadMoreModel -> 2
            is FullWidthDividerModel -> 3
            is CommentDividerModel -> 4
            is SlideComment -> item.id.hashCode().toLong()
            else -> throw IllegalArgumentException("Unsupported model type: ${item.javaClass.simpleName}")
        }
    }

    /**
     * Returning true tells RecyclerView to reuse a holder even when its view still has transient
     * state, such as a running animation.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun dataSize() = items.size

    private companion object AdapterDelegates {
        /**
         * Hands the screen relay straight to the header view, so header actions reach the screen
         * without any mapping.
         */
        class SlideCommentsHeaderDelegate(
            val screenActions: PublishRelay<PostViewAction>
        ) : BaseAdapterDelegate<SlideCommentsHeaderModel, SlideCommentsHeaderItemView>() {
            override fun isForViewType(item: Any): Boolean {
                return item is SlideCommentsHeaderModel
            }

            override fun createView(parent: ViewGroup): SlideCommentsHeaderItemView {
                return SlideCommentsHeaderItemView.create(parent, screenActions)
            }
        }

        class MapMarkerDelegate : BaseAdapterDelegate<MapMarkerModel, MapMarkerItemView>() {
            override fun isForViewType(item: Any): Boolean {
                return item is MapMarkerModel
            }

            override fun createView(parent: ViewGroup): MapMarkerItemView {
                return MapMarkerItemView.create(parent)
            }
        }

        /**
         * All comment views built by this delegate share one private relay, which is subscribed
         * once, in init, to the screen relay.
         */
        @SuppressLint("RxLeakedSubscription", "RxSubscribeOnError")
        class SlideCommentDelegate(
            screenActions: PublishRelay<PostViewAction>
        ) : BaseAdapterDelegate<SlideComment, SlideCommentItemView>() {
            private val slideCommentViewActions = PublishRelay.create<SlideCommentItemView.ViewAction>()

            init {
                // Each comment view action becomes the matching PostContentViewAction. A null
                // hashtag is passed on as an empty tag, and the delete action keeps the slide,
                // point and comment ids.
                slideCommentViewActions
                    .map { viewAction ->
                        when (viewAction) {
                            is SlideCommentItemView.ViewAction.OnUserClick -> PostViewAction.PostContentViewAction.UserClick(
                                userId = viewAction.userId,
                                username = viewAction.username
                            )
                            is SlideCommentItemView.ViewAction.OnHashtagClick -> PostViewAction.PostContentViewAction.HashtagClick(
                                tag = viewAction.tag.orEmpty()
                            )
                            is SlideCommentItemView.ViewAction.OnSlideCommentClick -> PostViewAction.PostContentViewAction.SlideCommentClick(
                                viewAction.comment
                            )
                            is SlideCommentItemView.ViewAction.OnDeleteCommentClick -> PostViewAction.PostContentViewAction.DeleteSlidePointCommentsClick(
                                slideId = viewAction.slideId,
                                pointId = viewAction.pointId,
                                commentId = viewAction.commentId
                            )
                        }
                    }
                    .subscribe(screenActions)
            }

            override fun isForViewType(item: Any): Boolean {
                return item is SlideComment
            }

            /**
             * Every comment view receives the same shared relay, not a relay of its own.
             */
            override fun createView(parent: ViewGroup): SlideCommentItemView {
                return SlideCommentItemView.create(parent, slideCommentViewActions)
            }
        }
    }
}
