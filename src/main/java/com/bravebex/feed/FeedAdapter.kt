/*
 * Drives the feed screen's RecyclerView from FeedViewModel states. updateData(FeedViewModel) turns
 * each state into a list of row models: posts with an optional empty header, or a loading, empty,
 * error or load-more row. The list overload diffs that list against the current items with
 * DiffUtil and dispatches the changes. PostUpdated instead patches one post row in place. The
 * delegates registered in init choose a view for each model type and send taps as FeedViewAction
 * events on the shared relay.
 */
package com.bravebex.feed

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.feature.feed.R
import com.bravebex.feed.item.FeedEmptyHeaderItemView
import com.bravebex.feed.item.FeedEmptyHeaderModel
import com.bravebex.feed.item.FeedItemModel
import com.bravebex.feed.item.FeedItemView
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.bravebex.ui.recycler.item.model.LoadingModel
import com.bravebex.utils.BuildInfo.AppType
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class FeedAdapter(
    val resources: Resources,
    screenActions: PublishRelay<FeedViewAction>
) : ListDelegationAdapter<MutableList<Any>>(),
    DataAdapter {

    init {
        // With stable ids on, getItemId must give each row an id that does not change between
        // updates, which is why status rows use fixed ids.
        setHasStableIds(true)

        delegatesManager.addDelegate(AdapterDelegates.FeedItemDelegate(screenActions))
        delegatesManager.addDelegate(AdapterDelegates.EmptyHeaderItemDelegate())
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreDelegate())
        delegatesManager.addDelegate(
            BaseAdapterDelegates.LoadMoreErrorDelegate(
                {
                    // dataSize() is read when the retry row is clicked, so the action carries the
                    // number of posts loaded at that moment.
                    screenActions.accept(FeedViewAction.OnRetryLoadMore(dataSize()))
                }
            )
        )
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadingDelegate())
        delegatesManager.addDelegate(
            BaseAdapterDelegates.ErrorDelegate(
                {
                    screenActions.accept(FeedViewAction.OnRetry)
                }
            )
        )
        delegatesManager.addDelegate(
            BaseAdapterDelegates.DesertEmptyDelegate(
                {
                    screenActions.accept(FeedViewAction.OnEmptyClicked)
                }
            )
        )
        // Starts with an empty list so that dataSize, the filters and the first diff can run
        // before any state arrives.
        items = ArrayList()
    }

    fun updateData(model: FeedViewModel) {
        val models = when (model) {
            is FeedViewModel.Content -> {
                createContentModels(model)
            }

            is FeedViewModel.PostUpdated -> {
                // Replaces one post row without a diff and returns early, so the list overload is
                // skipped.
                updateItem(FeedItemModel(model.post, model.appType == AppType.PORTALS))
                return
            }

            is FeedViewModel.ContentEmpty -> {
                createEmptyFeedModel()
            }

            is FeedViewModel.ContentError -> {
                createContentErrorModel()
            }

            is FeedViewModel.LoadingMore -> {
                createLoadingMoreModel()
            }

            is FeedViewModel.LoadingMoreError -> {
                createLoadingMoreErrorModel()
            }

            is FeedViewModel.Loading -> {
                listOf(LoadingModel)
            }
        }
        updateData(models)
    }

    fun createEmptyFeedModel(): List<ContentEmptyModel> = listOf(
        ContentEmptyModel(
            resources.getString(R.string.feed_empty),
            resources.getString(R.string.feed_empty_explore)
        )
    )

    fun createContentErrorModel(): List<ContentErrorModel> = listOf(
        ContentErrorModel(resources.getString(R.string.error_feed))
    )

    /**
     * Keeps the shown posts and header, drops any previous status or footer row, then appends the
     * footer; for example, [header, p1, p2, LoadMoreErrorModel] becomes [header, p1, p2,
     * LoadMoreModel].
     */
    fun createLoadingMoreModel(): List<Any> =
        items.filter { it is FeedItemModel || it is FeedEmptyHeaderModel } + LoadMoreModel

    fun createLoadingMoreErrorModel(): List<Any> =
        items.filter { it is FeedItemModel || it is FeedEmptyHeaderModel } + LoadMoreErrorModel

    fun createContentModels(content: FeedViewModel.Content): List<Any> =
        mutableListOf<Any>().apply {
            if (content.posts.isEmpty()) {
                // When posts is empty, the current post rows are kept but the header and any
                // footer are dropped.
                addAll(items.filterIsInstance<FeedItemModel>())
            } else {
                if (content.showEmptyHeaderItem) {
                    add(FeedEmptyHeaderModel)
                }

                addAll(
                    content.posts.map { post ->
                        FeedItemModel(post, content.appType == AppType.PORTALS)
                    }
                )
            }
        }

    /**
     * Counts only post rows, so the header and status rows never add to the size; a null list
     * gives 0.
     */
    override fun dataSize(): Int = items?.count { it is FeedItemModel } ?: 0

    @Suppress("UNCHECKED_CAST")
    fun updateData(
        list: List<Any>
    ) {
        // Holds the old list reference before setItems replaces it, because the diff callback
        // compares both lists.
        val oldItems = items
        // Copies the input so the adapter owns a mutable list of its own.
        val newItems = list.toMutableList()
        val diffResult = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size

                override fun getNewListSize() = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]

                    // Posts match by post id, and each other row matches any row of the same type;
                    // an unknown type throws.
                    return when (oldItem) {
                        is FeedItemModel -> newItem is FeedItemModel && oldItem.post.id == newItem.post.id
                        is FeedEmptyHeaderModel -> newItem is FeedEmptyHeaderModel
                        is LoadingModel -> newItem is LoadingModel
                        is ContentEmptyModel -> newItem is ContentEmptyModel
                        is ContentErrorModel -> newItem is ContentErrorModel
                        is LoadMoreModel -> newItem is LoadMoreModel
                        is LoadMoreErrorModel -> newItem is LoadMoreErrorModel
                        else -> throw IllegalArgumentException(
                            "Unsupported model type: ${oldItem::class.java.simpleName}"
                        )
                    }
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Relies on the models' equals, so a post with the same id but changed fields
                    // is rebound.
                    return oldItems[oldItemPosition] == newItems[newItemPosition]
                }
            }
        )
        // The new items are set before dispatch, so the adapter already reports the new positions
        // when the notifications run.
        setItems(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateItem(model: FeedItemModel) {
        val oldItems = items
        // Finds the post row by id and swaps in the new model, then notifies only that position.
        val i = oldItems.indexOfFirst {
            it is FeedItemModel && it.post.id == model.post.id
        }
        oldItems[i] = model

        notifyItemChanged(i)
    }

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Post rows use the hash of the post id, and the singleton rows use the fixed ids 0 to 5.
        return when (item) {
            is FeedItemModel -> item.post.id.hashCode().toLong()
            is FeedEmptyHeaderModel -> 0L
            is LoadingModel -> 1L
            is ContentEmptyModel -> 2L
            is ContentErrorModel -> 3L
            is LoadMoreModel -> 4L
            is LoadMoreErrorModel -> 5L
            else -> throw IllegalArgumentException("Unsupported model type: ${item::class.java.simpleName}")
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true lets RecyclerView recycle a holder even when it still has transient
        // state, such as a running animation.
        return true
    }

    private companion object AdapterDelegates {
        /**
         * Passes the relay to each created FeedItemView so that taps on a post become screen
         * actions.
         */
        class FeedItemDelegate(
            private val screenActions: PublishRelay<FeedViewAction>
        ) : BaseAdapterDelegate<FeedItemModel, FeedItemView>() {

            override fun isForViewType(item: Any): Boolean = item is FeedItemModel

            override fun createView(parent: ViewGroup): FeedItemView =
                FeedItemView.create(parent, screenActions)
        }

        class EmptyHeaderItemDelegate : BaseAdapterDelegate<FeedEmptyHeaderModel, FeedEmptyHeaderItemView>() {
            /**
             * Binds the header model to its view; the header view takes no relay, so it sends no
             * actions.
             */
            override fun isForViewType(item: Any): Boolean = item is FeedEmptyHeaderModel

            override fun createView(parent: ViewGroup): FeedEmptyHeaderItemView =
                FeedEmptyHeaderItemView.create(parent)
        }
    }
}
