/*
 * Turns UserListViewModel states into the RecyclerView's row list. updateData(model) maps each
 * state to a list of row models: user rows, loading, empty, error, a load-more footer or a
 * load-more error footer. updateData(items) diffs that list against the current one with DiffUtil,
 * swaps it in, then dispatches the changes. UserUpdated skips the diff and replaces one user row,
 * matched by userName, in place. Delegates chosen by item type render the rows, and retry taps and
 * row events all go into the shared screenActions relay.
 */
package com.bravebex.users

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.api.model.User
import com.bravebex.feature.users.R
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.DesertEmptyDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.ErrorDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.LoadMoreDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.LoadMoreErrorDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.LoadingDelegate
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.bravebex.ui.recycler.item.model.LoadingModel
import com.bravebex.users.UserListAction.OnRetry
import com.bravebex.users.UserListAction.OnRetryLoadMore
import com.bravebex.users.UserListViewModel.Content
import com.bravebex.users.UserListViewModel.ContentEmpty
import com.bravebex.users.UserListViewModel.ContentError
import com.bravebex.users.UserListViewModel.Loading
import com.bravebex.users.UserListViewModel.LoadingMore
import com.bravebex.users.UserListViewModel.LoadingMoreError
import com.bravebex.users.UserListViewModel.UserUpdated
import com.bravebex.users.item.UserListItemModel
import com.bravebex.users.item.UserListItemVIew
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class UserListAdapter(
    private val resources: Resources,
    private val initialData: UserListInitialData,
    screenActions: PublishRelay<UserListAction>
) : ListDelegationAdapter<MutableList<Any>>(), DataAdapter {

    init {
        // Stable ids are served by the getItemId override below, so its id scheme must stay
        // consistent with the diff's identity rules.
        setHasStableIds(true)
        delegatesManager.addDelegate(AdapterDelegates.UserItemDelegate(screenActions))
        delegatesManager.addDelegate(LoadMoreDelegate())
        // The offset is computed when the retry is tapped, not when the delegate is built. For
        // example, 20 loaded users send OnRetryLoadMore(20).
        delegatesManager.addDelegate(LoadMoreErrorDelegate {
            screenActions.accept(OnRetryLoadMore(dataSize()))
        })
        delegatesManager.addDelegate(LoadingDelegate())
        delegatesManager.addDelegate(ErrorDelegate { screenActions.accept(OnRetry) })
        delegatesManager.addDelegate(DesertEmptyDelegate())
        // Starts empty, so the first update diffs against size 0 and every row is dispatched as an
        // insertion.
        items = mutableListOf()
    }

    fun updateData(
        model: UserListViewModel
    ) {
        // Each state except UserUpdated rebuilds the whole list.
        when (model) {
            is Content -> updateData(createContentModel(model))
            is ContentEmpty -> updateData(createEmptyFeedModel())
            is ContentError -> updateData(createContentErrorModel())
            is LoadingMore -> updateData(createLoadingMoreModel())
            is LoadingMoreError -> updateData(createLoadingMoreErrorModel())
            is Loading -> updateData(listOf(LoadingModel))
            is UserUpdated -> updateItem(UserListItemModel(model.user))
        }
    }

    /**
     * Yields a single row whose message depends on which kind of list this adapter shows. It
     * replaces every user row.
     */
    fun createEmptyFeedModel(): List<ContentEmptyModel> {
        return listOf(when (initialData) {
            is UserListInitialData.Followers -> ContentEmptyModel(resources.getString(R.string.empty_followers))
            is UserListInitialData.Followings -> ContentEmptyModel(resources.getString(R.string.empty_followings))
            is UserListInitialData.Likes -> ContentEmptyModel(resources.getString(R.string.empty_likes))
            is UserListInitialData.Search -> ContentEmptyModel(resources.getString(R.string.empty_search_users))
        })
    }

    fun createContentErrorModel(): List<ContentErrorModel> {
        return listOf(when (initialData) {
            is UserListInitialData.Followers -> ContentErrorModel(resources.getString(R.string.error_followers))
            is UserListInitialData.Followings -> ContentErrorModel(resources.getString(R.string.error_followings))
            is UserListInitialData.Likes -> ContentErrorModel(resources.getString(R.string.error_likes))
            is UserListInitialData.Search -> ContentErrorModel(resources.getString(R.string.error_search_users))
        })
    }

    /**
     * Keeps only the current user rows and appends one footer, dropping any earlier footer,
     * loading or error row. For example, 20 users plus LoadMoreErrorModel become 20 users plus
     * LoadMoreModel.
     */
    fun createLoadingMoreModel(): List<Any> {
        return items.filterIsInstance<UserListItemModel>() + LoadMoreModel
    }

    fun createLoadingMoreErrorModel(): List<Any> {
        return items.filterIsInstance<UserListItemModel>() + LoadMoreErrorModel
    }

    /**
     * A null or empty users list keeps the existing user rows, so an empty result does not clear
     * the screen. A non-empty one replaces them entirely. Either way, footers are removed.
     */
    fun createContentModel(contentModel: Content): List<Any> {
        return contentModel.users
            ?.takeIf(List<User>::isNotEmpty)
            ?.map(::UserListItemModel)
            ?: items.filterIsInstance<UserListItemModel>()
    }

    /**
     * Counts only user rows, so footer, loading or error rows never inflate the paging offset.
     */
    override fun dataSize(): Int = items.count { it is UserListItemModel }

    fun updateItem(model: UserListItemModel) {
        // Uses the same userName key as the diff and getItemId. The match replaces that row and
        // notifies only its position.
        val index = items.indexOfFirst { it is UserListItemModel && it.user.userName == model.user.userName }
        items[index] = model
        notifyItemChanged(index)
    }

    fun updateData(
        items: List<Any>
    ) {
        // The previous list is captured before items is reassigned. calculateDiff runs
        // synchronously while both lists are still intact.
        val oldList = this.items
        // The list is copied into a mutable list so that updateItem can later assign elements into
        // it.
        val newList = items.toMutableList()

        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Users are the same row when their userName matches. Every other row type counts
                // as the same row when the type alone matches.
                return when (val oldItem = oldList[oldItemPosition]) {
                    is UserListItemModel -> {
                        newList[newItemPosition] is UserListItemModel && oldItem.user.userName == (newList[newItemPosition] as UserListItemModel).user.userName
                    }
                    is LoadingModel -> newList[newItemPosition] is LoadingModel
                    is ContentEmptyModel -> newList[newItemPosition] is ContentEmptyModel
                    is ContentErrorModel -> newList[newItemPosition] is ContentErrorModel
                    is LoadMoreModel -> newList[newItemPosition] is LoadMoreModel
                    is LoadMoreErrorModel -> newList[newItemPosition] is LoadMoreErrorModel
                    else -> throw IllegalArgumentException("Unsupported model type: ${oldItem::class.java.simpleName}")
                }
            }

            // Changed content is detected through the models' equals, which decides whether a
            // same-identity row gets a change notification.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
        })

        // The new list must be installed before dispatchUpdatesTo, because the resulting binds
        // read items.
        this.items = newList

        result.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        // A user row's id is its userName hash. Each other row type has its own fixed id, which
        // keeps footers and placeholders stable across diffs.
        return when (val item = items[position]) {
            is UserListItemModel -> item.user.userName.hashCode().toLong()
            is LoadingModel -> 0L
            is ContentEmptyModel -> 1L
            is ContentErrorModel -> 2L
            is LoadMoreModel -> 3L
            is LoadMoreErrorModel -> 4L
            else -> throw IllegalArgumentException("Unsupported model type: ${item::class.java.simpleName}")
        }
    }

    /**
     * Returning true lets RecyclerView recycle a holder even when its view still has transient
     * state, such as a running animation.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    /**
     * Holds the delegate for user rows. The other row delegates come from the shared UI library.
     */
    private companion object AdapterDelegates {

        /**
         * Receives the adapter's relay so that user row views can post their events into the same
         * stream as the retry actions.
         */
        class UserItemDelegate(private val screenActions: PublishRelay<UserListAction>) :
            BaseAdapterDelegate<UserListItemModel, UserListItemVIew>() {

            /**
             * Claims every UserListItemModel. No other delegate registered here handles that type.
             */
            override fun isForViewType(item: Any) = item is UserListItemModel

            /**
             * Hands the relay to the row view's factory each time a new row view is created.
             */
            override fun createView(parent: ViewGroup) = UserListItemVIew.create(parent, screenActions)
        }
    }
}
