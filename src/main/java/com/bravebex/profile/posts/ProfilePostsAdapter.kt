/*
 * Turns each ProfilePostsViewModel state into a flat list of item models and shows it in a
 * RecyclerView through adapter delegates. updateData(ProfilePostsViewModel) builds the list for
 * the state, and updateData(List) diffs the old list against the new one before swapping it in.
 * The paging states keep the post items already held and append a footer row. Clicks and retries
 * leave as ProfilePostsAction values on the shared relay. Stable ids, span sizes and the diff
 * callback all switch on the same six model types, so a new model type needs a branch in each.
 */
package com.bravebex.profile.posts

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bravebex.feature.profile.R
import com.bravebex.profile.posts.item.ProfilePostItemModel
import com.bravebex.profile.posts.item.ProfilePostItemView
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

class ProfilePostsAdapter(
    private val resources: Resources,
    screenActions: PublishRelay<ProfilePostsAction>
) : ListDelegationAdapter<List<Any>>(), DataAdapter {

    /**
     * Stable ids let RecyclerView keep post views across updates, relying on getItemId below.
     */
    init {
        setHasStableIds(true)
        delegatesManager.addDelegate(FeedItemDelegate(screenActions))
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadMoreDelegate())
        delegatesManager.addDelegate(
            BaseAdapterDelegates.LoadMoreErrorDelegate {
                // The retry offset is read when the footer is tapped, not when the delegate is
                // built, so it reflects the posts shown at that moment.
                screenActions.accept(
                    ProfilePostsAction.OnRetryLoadMore(
                        dataSize()
                    )
                )
            }
        )
        delegatesManager.addDelegate(BaseAdapterDelegates.LoadingDelegate())
        delegatesManager.addDelegate(BaseAdapterDelegates.ErrorDelegate { screenActions.accept(ProfilePostsAction.OnRetry) })
        delegatesManager.addDelegate(BaseAdapterDelegates.DesertEmptyDelegate())

        // Starting from an empty list lets dataSize, the footer filters and the first diff run
        // before any state arrives.
        items = emptyList()
    }

    fun updateData(data: ProfilePostsViewModel) {
        val list = when (data) {
            is ProfilePostsViewModel.Content -> createContentModel(data)
            ProfilePostsViewModel.ContentEmpty -> createEmptyFeedModel()
            ProfilePostsViewModel.ContentError -> createContentErrorModel()
            ProfilePostsViewModel.LoadingMore -> createLoadingMoreModel()
            ProfilePostsViewModel.LoadingMoreError -> createLoadingMoreErrorModel()
            // Loading replaces the whole list, posts included, with a single spinner row.
            ProfilePostsViewModel.Loading -> listOf(LoadingModel)
        }
        updateData(list)
    }

    fun createEmptyFeedModel(): List<ContentEmptyModel> {
        val emptyModelTitle =
            resources.getString(R.string.empty_profile_posts)
        return listOf(ContentEmptyModel(emptyModelTitle))
    }

    fun createContentErrorModel(): List<ContentErrorModel> {
        val emptyModelTitle =
            resources.getString(R.string.error_feed)
        return listOf(ContentErrorModel(emptyModelTitle))
    }

    /**
     * Only post items survive, so an earlier footer is dropped before the spinner is added; for
     * example, [post, post, LoadMoreErrorModel] becomes [post, post, LoadMoreModel].
     */
    fun createLoadingMoreModel(): List<Any> {
        return items.filter { it is ProfilePostItemModel } +
                LoadMoreModel
    }

    /**
     * Same filtering as createLoadingMoreModel, but the error footer is appended, and tapping it
     * emits OnRetryLoadMore.
     */
    fun createLoadingMoreErrorModel(): List<Any> {
        return items.filter { it is ProfilePostItemModel } +
                LoadMoreErrorModel
    }

    // Falls back to the posts already shown when the new page is empty
    fun createContentModel(data: ProfilePostsViewModel.Content): List<Any> {
        // A non-empty page replaces every shown post instead of appending to them, so the posts in
        // Content are the whole list. When the page is empty, any footer is dropped and only the
        // current posts remain, which is an empty list if none were shown.
        return data
            .posts
            .takeIf { it.isNotEmpty() }
            ?.map { ProfilePostItemModel(it) }
            ?: items.mapNotNull { it as? ProfilePostItemModel }
    }

    /**
     * Only post rows are counted, so loading, empty, error and footer rows never shift the paging
     * offset.
     */
    override fun dataSize(): Int {
        return items.count { it is ProfilePostItemModel }
    }

    /**
     * Returning true tells RecyclerView to reuse the holder even when transient state, such as a
     * running animation, kept it from being recycled normally.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    /**
     * Post rows take one span while every state or footer row takes two; any other type throws.
     */
    fun spanSize(position: Int): Int {
        return when {
            items[position] is ProfilePostItemModel -> 1
            items[position] is LoadingModel -> 2
            items[position] is ContentEmptyModel -> 2
            items[position] is ContentErrorModel -> 2
            items[position] is LoadMoreModel -> 2
            items[position] is LoadMoreErrorModel -> 2
            else -> throw IllegalArgumentException("Unsupported model type: ${items[position]::class.java.simpleName}")
        }
    }

    fun updateData(list: List<Any>) {
        // The old list is captured before items is reassigned, because calculateDiff reads it
        // synchronously through the callback below.
        val oldList = items
        val diffResult =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return list.size
                }

                // Items match by type alone, so the first old post pairs with the first new post
                // regardless of post id. A changed post is then reported as a content change at
                // the same position rather than a move.
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = list[newItemPosition]
                    return when (oldItem) {
                        is ProfilePostItemModel -> newItem is ProfilePostItemModel
                        is LoadingModel -> newItem is LoadingModel
                        is ContentEmptyModel -> newItem is ContentEmptyModel
                        is ContentErrorModel -> newItem is ContentErrorModel
                        is LoadMoreModel -> newItem is LoadMoreModel
                        is LoadMoreErrorModel -> newItem is LoadMoreErrorModel
                        else -> throw IllegalArgumentException("Unsupported model type: ${oldItem::class.java.simpleName}")
                    }
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = list[newItemPosition]
                    // Rows are redrawn only when equals reports a difference, so the models'
                    // equality decides which posts rebind.
                    return oldItem == newItem
                }
            })
        // items must hold the new list before dispatch, because the notify calls rebind views from
        // it.
        items = list
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        // A post's id is derived from the hash of its post id, while each single state row uses a
        // fixed constant from 0 to 4.
        return when (val item = items[position]) {
            is ProfilePostItemModel -> item.post.id.hashCode().toLong()
            is LoadingModel -> 0
            is ContentEmptyModel -> 1
            is ContentErrorModel -> 2
            is LoadMoreModel -> 3
            is LoadMoreErrorModel -> 4
            else -> throw IllegalArgumentException("Unsupported model type: ${item::class.java.simpleName}")
        }
    }

    private companion object AdapterDelegates {
        /**
         * Hands the shared relay to every post view it creates, so post actions reach the same
         * stream as the adapter's retries.
         */
        class FeedItemDelegate(
            private val screenActions: PublishRelay<ProfilePostsAction>
        ) : BaseAdapterDelegate<ProfilePostItemModel, ProfilePostItemView>() {
            override fun isForViewType(item: Any): Boolean {
                return item is ProfilePostItemModel
            }

            override fun createView(parent: ViewGroup): ProfilePostItemView {
                return ProfilePostItemView.create(parent, screenActions)
            }
        }
    }
}
