/*
 * Turns the local media screen's state into the list shown in a two-column grid. updateData(model)
 * maps each screen state to a list. The permission, loading, error and empty states each become
 * one full-width placeholder, and the content state becomes the media items. That list is diffed
 * against the current one and the changes are dispatched. The delegates registered at construction
 * pick a view for each item type, and three of them push actions into the same relay. spanSize,
 * getItemId and the diff callback each accept only the five known item types and throw on anything
 * else.
 */
package com.bravebex.upload.mediaselector.localmedia

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.feature.upload.R
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.DesertEmptyDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.ErrorDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.LoadingDelegate
import com.bravebex.ui.recycler.item.BaseAdapterDelegates.PermissionNotGrantedDelegate
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.ui.recycler.item.model.LoadingModel
import com.bravebex.ui.recycler.item.model.PermissionNotGrantedModel
import com.bravebex.upload.mediaselector.localmedia.item.LocalMediaItemModel
import com.bravebex.upload.mediaselector.localmedia.item.LocalMediaItemView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class LocalMediaAdapter(private val resources: Resources,
                        screenActions: PublishRelay<LocalMediaViewAction>)
    : ListDelegationAdapter<List<Any>>() {

    init {
        // Stable ids come from getItemId: each placeholder type has a fixed id from 0 to 3, and a
        // media item's id is the hash of its uri.
        setHasStableIds(true)
        with(delegatesManager) {
            // Media item views, the error retry and the permission request all report into the
            // same screenActions relay.
            addDelegate(LocalMediaItemDelegate(screenActions))
            addDelegate(LoadingDelegate())
            addDelegate(ErrorDelegate { screenActions.accept(LocalMediaViewAction.RetryContentLoad) })
            addDelegate(DesertEmptyDelegate())
            addDelegate(PermissionNotGrantedDelegate { screenActions.accept(LocalMediaViewAction.RequestPermission) })
        }
        // Starting empty means the first updateData diffs from zero items, so its whole list
        // arrives as insertions.
        items = listOf()
    }

    fun updateData(model: LocalMediaViewModel) {
        val contentItems = when (model) {
            LocalMediaViewModel.PermissionNotGranted -> {

                // The string is looked up again on every update, so it follows the current
                // Resources configuration.
                val permissions = resources.getString(
                    R.string.media_selector_no_permission
                )

                listOf(PermissionNotGrantedModel(
                    permissions
                ))
            }
            LocalMediaViewModel.Loading -> listOf(LoadingModel)

            LocalMediaViewModel.ContentError -> {
                val errorMessage = resources.getString(
                    R.string.error_local_media
                )

                listOf(ContentErrorModel(
                    errorMessage
                ))
            }
            LocalMediaViewModel.ContentEmpty -> {
                val emptyMessage = resources.getString(
                    R.string.empty_local_media
                )

                listOf(ContentEmptyModel(
                    emptyMessage
                ))
            }
            is LocalMediaViewModel.Content -> {
                // The content list is used as given, so every element must be a
                // LocalMediaItemModel, or the diff, spanSize and getItemId throw.
                model.items
            }
        }

        // The mapped list goes through the same diffing path as direct callers of the list
        // overload.
        updateData(contentItems)
    }

    fun updateData(newItems: List<Any>) {
        // The old list is captured before items is replaced, because DiffUtil reads both lists
        // while it computes.
        val oldItems = items
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int,
                                         newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                // Items match by type only, so any two media items count as the same item, and
                // equals then decides whether it changed. For example, going from [LoadingModel]
                // to ten media items is one removal plus ten insertions.
                return when (oldItem) {
                    is ContentErrorModel -> newItem is ContentErrorModel
                    is ContentEmptyModel -> newItem is ContentEmptyModel
                    is LocalMediaItemModel -> newItem is LocalMediaItemModel
                    is LoadingModel -> newItem is LoadingModel
                    is PermissionNotGrantedModel -> newItem is PermissionNotGrantedModel
                    else -> throw IllegalArgumentException(
                        "Unsupported model type: ${oldItem.javaClass.simpleName}"
                    )
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int,
                                            newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }
        })

        // items must be set before dispatching, so that the adapter already reports the new list
        // when notified.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Placeholders span both of the grid's 2 columns, and each media item takes one column.
     */
    fun spanSize(position: Int): Int {
        val item = items[position]
        return when (item) {
            is PermissionNotGrantedModel,
            is LoadingModel,
            is ContentEmptyModel,
            is ContentErrorModel -> 2
            is LocalMediaItemModel -> 1
            else -> throw IllegalArgumentException(
                "Unsupported model type: ${item.javaClass.simpleName}"
            )
        }
    }

    override fun getItemId(position: Int): Long {
        val item = items[position]
        return when (item) {
            is PermissionNotGrantedModel -> 0L
            is LoadingModel -> 1L
            is ContentEmptyModel -> 2L
            is ContentErrorModel -> 3L
            is LocalMediaItemModel -> item.mediaFile.uri.hashCode().toLong()
            else -> throw IllegalArgumentException(
                    "Unsupported model type: ${item.javaClass.simpleName}"
            )
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true lets RecyclerView recycle a holder even while its view is in a transient
        // state.
        return true
    }

    private companion object AdapterDelegates {
        class LocalMediaItemDelegate(private val screenActions: PublishRelay<LocalMediaViewAction>)
            : BaseAdapterDelegate<LocalMediaItemModel, LocalMediaItemView>() {

            override fun isForViewType(item: Any): Boolean {
                return item is LocalMediaItemModel
            }

            override fun createView(parent: ViewGroup): LocalMediaItemView {
                // The item view gets the relay so it can emit its own screen actions.
                return LocalMediaItemView.create(parent, screenActions)
            }
        }
    }
}
