/*
 * Turns each hashtag search screen state into a flat list of row models and shows it in a
 * RecyclerView, with one delegate for each row kind. updateData(model) builds the new list from
 * the state: a single loading, empty or error row, or the hashtag rows with a load-more footer. It
 * then diffs that list against the current items and dispatches only the changes. The paging
 * states reuse the HashtagModel rows already in items, so the current list is the shared state
 * each update builds on. Retry and load-more retry events go out through the screenActions relay,
 * which the hashtag rows also receive.
 */
package com.bravebex.search

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.feature.search.R
import com.bravebex.search.item.HashtagModel
import com.bravebex.search.item.SearchHashtagItemView
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.bravebex.ui.recycler.item.model.LoadingModel
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class SearchHashtagsAdapter(
    private val resources: Resources,
    screenActions: PublishRelay<SearchHashtagsView.ViewAction>
) : ListDelegationAdapter<List<Any>>(), DataAdapter {

    init {
        // Stable ids come from getItemId, so each model kind needs a fixed id, and hashtags use
        // the hash of their name.
        setHasStableIds(true)

        delegatesManager.addDelegate(UserItemDelegate(screenActions))
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreDelegate())
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreErrorDelegate {
            // The retry carries the number of hashtag rows shown, so loading can resume after
            // them. For example, 20 loaded hashtags send OnRetryLoadMore(20).
            screenActions.accept(SearchHashtagsView.ViewAction.OnRetryLoadMore(dataSize()))
        })
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadingDelegate())
        delegatesManager.addDelegate(BaseAdapterDelegates.ErrorDelegate {
            screenActions.accept(SearchHashtagsView.ViewAction.OnRetry)
        })
        delegatesManager.addDelegate(BaseAdapterDelegates.DesertEmptyDelegate())
        // Starting from an empty list gives the first diff in updateData a non-null old list to
        // compare against.
        items = emptyList()
    }

    fun updateData(model: SearchHashtagsView.ViewModel) {
        val newList = when (model) {
            is SearchHashtagsView.ViewModel.Loading -> listOf(LoadingModel)
            is SearchHashtagsView.ViewModel.Content -> createContentModel(model)
            is SearchHashtagsView.ViewModel.ContentError -> createContentErrorModel()
            is SearchHashtagsView.ViewModel.ContentEmpty -> createEmptyFeedModel()
            is SearchHashtagsView.ViewModel.LoadingMore -> createLoadingMoreModel()
            is SearchHashtagsView.ViewModel.LoadingMoreError -> createLoadingMoreErrorModel()
        }

        updateData(newList)
    }

    private fun createEmptyFeedModel() = listOf(
        ContentEmptyModel(resources.getString(R.string.empty_search_tags))
    )

    private fun createContentErrorModel() = listOf(
        ContentErrorModel(resources.getString(R.string.error_search_tags))
    )

    /**
     * Keeps the hashtags already shown and appends one load-more footer. The filter drops any
     * earlier footer or error row, so footers never stack.
     */
    private fun createLoadingMoreModel(): List<Any> {
        return items.filterIsInstance<HashtagModel>() + LoadMoreModel
    }

    private fun createLoadingMoreErrorModel(): List<Any> {
        return items.filterIsInstance<HashtagModel>() + LoadMoreErrorModel
    }

    private fun createContentModel(data: SearchHashtagsView.ViewModel.Content): List<Any> {
        // Empty results keep the hashtags already shown
        val actualTags = data.tags.takeIf { it.isNotEmpty() }
        // A non-empty result replaces the current hashtags entirely rather than appending to them.
        return actualTags
            ?.map { HashtagModel(it) }
            ?: items.filterIsInstance<HashtagModel>()
    }

    /**
     * Counts only hashtag rows, so footers and status rows never shift paging offsets. A null
     * items list counts as 0.
     */
    override fun dataSize(): Int = items?.count { it is HashtagModel } ?: 0

    private fun updateData(newList: List<Any>) {
        val oldList = items
        // areItemsTheSame matches hashtags by name and every other kind by type alone.
        // areContentsTheSame uses equals, so a hashtag with the same name but changed fields is
        // redrawn in place instead of being removed and inserted.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]

                return when (oldItem) {
                    is HashtagModel -> newItem is HashtagModel && oldItem.tag.name == newItem.tag.name
                    is LoadingModel -> newItem is LoadingModel
                    is LoadMoreModel -> newItem is LoadMoreModel
                    is LoadMoreErrorModel -> newItem is LoadMoreErrorModel
                    is ContentEmptyModel -> newItem is ContentEmptyModel
                    is ContentErrorModel -> newItem is ContentErrorModel
                    else -> throw IllegalArgumentException("Unsupported model type: ${oldItem.javaClass.simpleName}")
                }
            }

            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        })
        // items must hold the new list before the dispatch, because RecyclerView rebinds positions
        // against the adapter's current items.
        items = newList
        result.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        // The single-instance rows get the fixed ids 0 to 4, and hashtags get ids derived from
        // their name.
        return when (val item = items[position]) {
            is HashtagModel -> item.tag.name.hashCode().toLong()
            is LoadingModel -> 0L
            is ContentEmptyModel -> 1L
            is ContentErrorModel -> 2L
            is LoadMoreModel -> 3L
            is LoadMoreErrorModel -> 4L
            else -> throw IllegalArgumentException("Unsupported model type: ${item.javaClass.simpleName}")
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true lets RecyclerView recycle a holder even when its view still has transient
        // state.
        return true
    }

    private companion object AdapterDelegates {
        /**
         * Binds HashtagModel rows to SearchHashtagItemView, which receives the screen relay when
         * it is created.
         */
        class UserItemDelegate(
            private val screenActions: PublishRelay<SearchHashtagsView.ViewAction>
        ) : BaseAdapterDelegate<HashtagModel, SearchHashtagItemView>() {
            override fun isForViewType(item: Any): Boolean {
                return item is HashtagModel
            }

            override fun createView(parent: ViewGroup): SearchHashtagItemView {
                return SearchHashtagItemView.create(parent, screenActions)
            }
        }
    }
}
