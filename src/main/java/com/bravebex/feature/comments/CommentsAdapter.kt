/*
 * Turns each CommentsViewModel state into a flat list of comments and placeholder models, and
 * shows it in a RecyclerView through adapter delegates. The public updateData picks a list builder
 * for the state. The private updateData diffs that list against the current items, swaps them in
 * and dispatches the changes. Footer states rebuild from the comments already shown, so paging
 * keeps earlier rows. Retry taps on the error rows are pushed into the shared viewActions relay.
 * Stable ids and the diff callback accept the same item types and throw on any other.
 */
package com.bravebex.feature.comments

import android.content.res.Resources

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.api.model.BaseComment
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.item.BaseAdapterDelegates
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.bravebex.ui.recycler.item.model.LoadingModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Silences the warning about using this in the constructor, since init registers lambdas that call
 * dataSize and assigns items before any subclass has finished initialising.
 */
@Suppress("LeakingThis")
abstract class CommentsAdapter(
        protected val resources: Resources,
        viewActions: PublishRelay<CommentViewAction>
) : ListDelegationAdapter<List<Any>>(), DataAdapter {

    init {
        // Stable ids depend on getItemId: placeholders get the fixed ids 0 to 4, and comments get
        // a hash of their ID.
        setHasStableIds(true)
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreDelegate())
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreErrorDelegate {
            // The offset is counted when the retry row is tapped, not when the delegate is
            // registered; with 20 comments and the error footer shown, this sends
            // OnRetryLoadMore(20).
            viewActions.accept(CommentViewAction.OnRetryLoadMore(dataSize()))
        })
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadingDelegate())
        delegatesManager.addDelegate(BaseAdapterDelegates.ErrorDelegate {
            viewActions.accept(CommentViewAction.OnRetry)
        })
        delegatesManager.addDelegate(BaseAdapterDelegates.DesertEmptyDelegate())
        // Starts empty so the first diff has an old list of size zero and reports every new row as
        // inserted.
        items = listOf()
    }

    fun updateData(model: CommentsViewModel) {
        when(model) {
            is CommentsViewModel.Content -> updateData(createContentModel(model))
            is CommentsViewModel.ContentEmpty -> updateData(createEmptyFeedModel())
            is CommentsViewModel.ContentError -> updateData(createContentErrorModel())
            is CommentsViewModel.LoadingMore -> updateData(createLoadingMoreModel())
            is CommentsViewModel.LoadingMoreError -> updateData(createLoadingMoreErrorModel())
            is CommentsViewModel.Loading -> updateData(listOf(LoadingModel))
        }
    }

    private fun createEmptyFeedModel(): List<ContentEmptyModel> {
        val string = resources.getString(R.string.empty_comments)

        return listOf(ContentEmptyModel(string))
    }

    private fun createContentErrorModel(): List<ContentErrorModel> {
        val string = resources.getString(R.string.error_comments)

        return listOf(ContentErrorModel(string))
    }

    private fun createLoadingMoreModel(): List<Any> {
        // Keeps only comments and appends one footer, so [c1, c2, LoadMoreErrorModel] becomes [c1,
        // c2, LoadMoreModel], while a list holding only a placeholder becomes just
        // [LoadMoreModel].
        return items.filterIsInstance<BaseComment>() + LoadMoreModel
    }

    private fun createLoadingMoreErrorModel(): List<Any> {
        return items.filterIsInstance<BaseComment>() + LoadMoreErrorModel
    }

    // An empty comment list keeps the comments that are already shown
    private fun createContentModel(model: CommentsViewModel.Content): List<Any> {
        val currentItems = model.comments
        return if(currentItems.isEmpty()) {
            items.filterIsInstance<BaseComment>()
        } else currentItems
    }

    override fun dataSize(): Int {
        // A null items list counts as zero, and footers and placeholders are never counted.
        return items?.count { it is BaseComment } ?: 0
    }

    private fun updateData(newData: List<Any>) {
        // The old list is captured before items is replaced, because the callback indexes into
        // both lists.
        val oldData = items

        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    when (val oldItem = oldData[oldItemPosition]) {
                        is BaseComment -> newData[newItemPosition].let {
                            // Comments match by getID, so a comment whose text changed under the
                            // same ID counts as changed rather than removed and inserted;
                            // placeholders match by type alone.
                            it is BaseComment && (oldItem.getID() == it.getID())
                        }
                        is LoadingModel -> newData[newItemPosition] is LoadingModel
                        is ContentEmptyModel -> newData[newItemPosition] is ContentEmptyModel
                        is ContentErrorModel -> newData[newItemPosition] is ContentErrorModel
                        is LoadMoreModel -> newData[newItemPosition] is LoadMoreModel
                        is LoadMoreErrorModel -> newData[newItemPosition] is LoadMoreErrorModel
                        else -> throw IllegalArgumentException("Unsupported model type: ${oldItem.javaClass.simpleName}")
                    }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Relies on equals, so an item that compares equal to its old version is not
                // rebound.
                return oldData[oldItemPosition] == newData[newItemPosition]
            }

            override fun getNewListSize() = newData.size

            override fun getOldListSize() = oldData.size
        })

        // Items must already hold the new list before dispatching, because the notify calls make
        // RecyclerView bind rows from items.
        items = newData

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        return when (val item = items[position]) {
            is BaseComment -> item.getID().hashCode().toLong()
            is LoadingModel -> 0
            is ContentEmptyModel -> 1
            is ContentErrorModel -> 2
            is LoadMoreModel -> 3
            is LoadMoreErrorModel -> 4
            else -> throw IllegalArgumentException("Unsupported model type: ${item.javaClass.simpleName}")
        }
    }

    /**
     * Returning true lets RecyclerView reuse a holder even while its view still has transient
     * state, such as a running animation.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = true
}
