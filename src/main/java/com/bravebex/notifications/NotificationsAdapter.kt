/*
 * Turns each NotificationsViewModel screen state into a flat list of rows for a RecyclerView and
 * applies it with DiffUtil, so only changed rows are redrawn. Notification rows go to comment,
 * like or follow item views according to their type, while loading, empty, error and load-more
 * rows use shared delegates. The list on screen is the state carried between calls: the load-more
 * states, and a Content state with an empty page, rebuild from the Notification entries already in
 * items and drop any placeholder row. Row clicks and retry taps are pushed into the screenActions
 * relay given by the caller.
 */
package com.bravebex.notifications

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.api.model.Notification
import com.bravebex.feature.notifications.R
import com.bravebex.notifications.item.NotificationCommentItemView
import com.bravebex.notifications.item.NotificationFollowItemView
import com.bravebex.notifications.item.NotificationLikeItemView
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
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class NotificationsAdapter(
    private val resources: Resources,
    screenActions: PublishRelay<NotificationsViewAction>
) : ListDelegationAdapter<List<Any>>(), DataAdapter {

    init {
        // Stable ids rely on getItemId giving each row a steady id: placeholders get fixed ids 0
        // to 4, and notifications get a hash of their id.
        setHasStableIds(true)
        delegatesManager.addDelegate(NotificationCommentDelegate(screenActions))
        delegatesManager.addDelegate(NotificationLikeDelegate(screenActions))
        delegatesManager.addDelegate(NotificationFollowDelegate(screenActions))
        delegatesManager.addDelegate(LoadMoreDelegate())
        delegatesManager.addDelegate(
            LoadMoreErrorDelegate {
                // Passes the number of Notification rows only, so the retry continues after what
                // is loaded. For example, 20 notifications plus the error row gives 20.
                screenActions.accept(NotificationsViewAction.OnRetryLoadMore(dataSize()))
            }
        )
        delegatesManager.addDelegate(LoadingDelegate())
        delegatesManager.addDelegate(
            ErrorDelegate {
                screenActions.accept(NotificationsViewAction.OnRetry)
            }
        )
        delegatesManager.addDelegate(DesertEmptyDelegate())
        // Starts with an empty list, so the first updateData call diffs against zero rows.
        items = listOf()
    }

    fun updateData(model: NotificationsViewModel) {
        // Each state becomes a row list, and every branch then goes through the diffing overload
        // below.
        when (model) {
            is NotificationsViewModel.Loading -> updateData(listOf(LoadingModel))
            is NotificationsViewModel.Content -> updateData(createContentModel(model))
            is NotificationsViewModel.ContentEmpty -> updateData(createEmptyFeedModel())
            is NotificationsViewModel.ContentError -> updateData(createContentErrorModel())
            is NotificationsViewModel.LoadingMore -> updateData(createLoadingMoreModel())
            is NotificationsViewModel.LoadingMoreError -> updateData(createLoadingMoreErrorModel())
        }
    }

    fun createEmptyFeedModel(): List<ContentEmptyModel> {
        val emptyTitle = resources.getString(R.string.empty_notifications)
        return listOf(ContentEmptyModel(emptyTitle))
    }

    fun createContentErrorModel(): List<ContentErrorModel> {
        val errorTitle = resources.getString(R.string.error_notifications)
        return listOf(ContentErrorModel(errorTitle))
    }

    fun createLoadingMoreModel(): List<Any> {
        // Keeps only Notification entries, dropping any loading or error row, and appends the
        // footer as the last row. For example, [n1, n2, LoadMoreErrorModel] becomes [n1, n2,
        // LoadMoreModel].
        return items.mapNotNull { it as? Notification } + LoadMoreModel
    }

    fun createLoadingMoreErrorModel(): List<Any> {
        return items.mapNotNull { it as? Notification } + LoadMoreErrorModel
    }

    // Falls back to the notifications already shown when the new page is empty
    fun createContentModel(model: NotificationsViewModel.Content): List<Any> {
        // A non-empty page replaces the shown list instead of being appended to it.
        return model.notifications
            .takeIf { it.isNotEmpty() }
            ?: items.mapNotNull { it as? Notification }
    }

    /**
     * Placeholder rows are not counted, and a null list counts as 0.
     */
    override fun dataSize(): Int = items?.count { it is Notification } ?: 0

    fun updateData(newItems: List<Any>) {
        // Holds the current list, because items is reassigned below while the callback still has
        // to compare against the old rows.
        val oldItems = items
        val diffCallback: DiffUtil.Callback = object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                // Notifications match by id and placeholders match by class. Any other row type
                // throws, so a new row type has to be added here and in getItemId.
                return when (val oldItem = oldItems[oldPosition]) {
                    is Notification -> (newItems[newPosition] as? Notification)?.id == oldItem.id
                    is LoadingModel -> newItems[newPosition] is LoadingModel
                    is ContentEmptyModel -> newItems[newPosition] is ContentEmptyModel
                    is ContentErrorModel -> newItems[newPosition] is ContentErrorModel
                    is LoadMoreModel -> newItems[newPosition] is LoadMoreModel
                    is LoadMoreErrorModel -> newItems[newPosition] is LoadMoreErrorModel
                    else -> {
                        val className = oldItem.javaClass.simpleName
                        throw IllegalArgumentException("Unsupported model type: $className")
                    }
                }
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                // Relies on each model's equals. Single placeholder objects such as LoadingModel
                // always equal themselves.
                return oldItems[oldPosition] == newItems[newPosition]
            }
        }
        // Runs the whole diff on the calling thread before anything is changed.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = newItems
        // Dispatched after items is swapped, so the counts RecyclerView reads while handling the
        // notifications match the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        // Fixed ids keep a placeholder row stable across updates. A notification's id is reduced
        // to a Long through hashCode.
        return when (val item = items[position]) {
            is Notification -> item.id.hashCode().toLong()
            is LoadingModel -> 0L
            is ContentEmptyModel -> 1L
            is ContentErrorModel -> 2L
            is LoadMoreModel -> 3L
            is LoadMoreErrorModel -> 4L
            else -> {
                val className = item.javaClass.simpleName
                throw IllegalArgumentException("Unsupported model type: $className")
            }
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true lets RecyclerView reuse a holder even when its view still has transient
        // state, such as a running animation.
        return true
    }

    /**
     * Each delegate accepts only the Notification types it checks for. A Notification of any other
     * type has no matching delegate here.
     */
    private companion object AdapterDelegates {

        class NotificationCommentDelegate(
            private val screenActions: PublishRelay<NotificationsViewAction>
        ) : BaseAdapterDelegate<Notification, NotificationCommentItemView>() {

            override fun isForViewType(item: Any): Boolean {
                return when {
                    // Both comment kinds share one item view.
                    item is Notification -> item.type == Notification.Type.COMMENT_POST ||
                        item.type == Notification.Type.COMMENT_SLIDE_POINT
                    else -> false
                }
            }

            override fun createView(parent: ViewGroup): NotificationCommentItemView {
                return NotificationCommentItemView.create(parent, screenActions)
            }
        }

        class NotificationLikeDelegate(
            private val screenActions: PublishRelay<NotificationsViewAction>
        ) : BaseAdapterDelegate<Notification, NotificationLikeItemView>() {

            override fun isForViewType(item: Any): Boolean {
                return item is Notification && item.type == Notification.Type.LIKE
            }

            override fun createView(parent: ViewGroup): NotificationLikeItemView {
                return NotificationLikeItemView.create(parent, screenActions)
            }
        }

        class NotificationFollowDelegate(
            private val screenActions: PublishRelay<NotificationsViewAction>
        ) : BaseAdapterDelegate<Notification, NotificationFollowItemView>() {

            override fun isForViewType(item: Any): Boolean {
                return item is Notification && item.type == Notification.Type.FOLLOW
            }

            override fun createView(parent: ViewGroup): NotificationFollowItemView {
                return NotificationFollowItemView.create(parent, screenActions)
            }
        }
    }
}
