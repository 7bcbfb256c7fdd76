/*
 * Backs a RecyclerView of upload slides and turns each UploadViewModel state into list changes. A
 * Content state is diffed against the current list by media uri. Delete, add and reorder states
 * edit the mutable item list in place and send the matching notify call. One delegate renders
 * every UploadItemModel and gives each item view the shared screenActions relay. A drag is not
 * applied here but sent out as a ReorderSlides action, so the list changes only when a
 * ReorderSlide model reaches updateData.
 */
package com.bravebex.upload

import android.content.res.Resources
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.ui.recycler.ItemTouchHelperAdapter
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.upload.item.UploadItemModel
import com.bravebex.upload.item.UploadItemView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

class UploadAdapter(
    private val resources: Resources,
    private val screenActions: PublishRelay<UploadViewAction>
) : ListDelegationAdapter<List<Any>>(), ItemTouchHelperAdapter {

    init {
        // Row ids come from getItemId below, which hashes each item's media uri.
        setHasStableIds(true)

        delegatesManager
            .addDelegate(AdapterDelegates.UploadItemDelegate(screenActions))

        // Starts as a mutable list because deleteItem, addItems and reorderItems cast items to
        // MutableList and edit it in place.
        items = mutableListOf()
    }

    fun updateData(model: UploadViewModel) {
        when (model) {
            is UploadViewModel.Content -> {
                // A full state is diffed, while the other branches make single incremental edits.
                val newData = createContentModel(model.slides, model.showSlideTypes)

                updateData(newData)
            }
            is UploadViewModel.DeleteSlide -> {
                deleteItem(model.slide.mediaFileUri)
            }
            is UploadViewModel.AddSlides -> {
                val newItems = model.newSlides.map {
                    UploadItemModel(
                        mediaUri = it.mediaFileUri,
                        previewUri = it.previewFileUri,
                        showSlideType = model.showSlideTypes,
                        slideType = it.slideType,
                        slideTitle = it.title
                    )
                }

                addItems(newItems)
            }
            is UploadViewModel.ReorderSlide -> {
                reorderItems(model.oldPos, model.newPos)
            }
        }
    }

    fun createContentModel(
        slides: List<SlideDraft>,
        showSlideType: Boolean
    ): List<Any> {
        // An empty slide list does not clear the adapter: it returns the current UploadItemModel
        // entries, so the diff finds no change.
        return slides.takeIf { it.isNotEmpty() }?.map {
            UploadItemModel(
                mediaUri = it.mediaFileUri,
                previewUri = it.previewFileUri,
                showSlideType = showSlideType,
                slideType = it.slideType,
                slideTitle = it.title
            )
        } ?: items.filterIsInstance<UploadItemModel>()
    }

    /**
     * Update all data items.
     */
    fun updateData(data: List<Any>) {
        val existingItems = items
        // The copy is mutable, so the in-place edits in the other methods keep working after this
        // replace.
        val newItems = data.toMutableList()

        val diffResult = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {

                override fun getOldListSize() = existingItems.size
                override fun getNewListSize() = newItems.size

                // Rows count as the same item when their media uris match; any old entry that is
                // not an UploadItemModel makes the diff throw.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    when (val items = existingItems[oldItemPosition]) {
                        is UploadItemModel -> {
                            val newItem = newItems[newItemPosition]

                            newItem is UploadItemModel && newItem.mediaUri == items.mediaUri
                        }
                        else -> throw IllegalArgumentException(
                            "Unsupported model type: ${items::class.java.simpleName}"
                        )
                    }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Entries with the same uri that are not equal are sent as changes rather than
                    // as a remove and an insert.
                    return existingItems[oldItemPosition] == newItems[newItemPosition]
                }
            }
        )

        // The new list is installed before dispatching, so rebinds caused by the notify calls read
        // the new items.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Delete the item by mediaUri.
     *
     * @param mediaUri the uri of media file.
     */
    fun deleteItem(mediaUri: Uri) {
        // Expects an entry with this uri to be present, because the index is passed straight to
        // removeAt and notifyItemRemoved.
        val index = items.indexOfFirst { it is UploadItemModel && it.mediaUri == mediaUri }
        (items as MutableList<Any>).removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Add the items at the end of the list without updating previous items.
     *
     * @param newItems the new data items for append.
     */
    fun addItems(newItems: List<UploadItemModel>) {
        val currentItems = items as MutableList<Any>?
        if (currentItems != null) {
            val itemCount = currentItems.size
            currentItems.addAll(newItems)
            // For example, with 3 rows and 2 new items, positions 3 and 4 are reported as
            // inserted.
            notifyItemRangeInserted(itemCount, newItems.size)
        } else {
            updateData(newItems)
        }
    }

    /**
     * Move an item without changing it.
     *
     * @param oldPos the old position of an array.
     * @param newPos the new position of an array.
     */
    fun reorderItems(oldPos: Int, newPos: Int) {
        (items as MutableList<Any>).let {
            // The entry is moved to match notifyItemMoved; the entries between shift by one.
            it.add(newPos, it.removeAt(oldPos))
        }
        // Only a move is signalled, so the moved row keeps its bound view instead of being
        // rebound.
        notifyItemMoved(oldPos, newPos)
    }

    override fun getItemId(position: Int): Long {
        // Every entry must be an UploadItemModel; the id is the uri's hash code widened to Long.
        return (items[position] as UploadItemModel).mediaUri.hashCode().toLong()
    }

    override fun onItemMove(from: Int, to: Int): Boolean {
        // The list is not changed here; it changes only when the reorder comes back through
        // reorderItems.
        screenActions.accept(UploadViewAction.ReorderSlides(fromPos = from, toPos = to))
        return true
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true lets RecyclerView recycle a holder even while its view still has
        // transient state, such as a running animation.
        return true
    }

    /**
     * A swipe dismissal leaves the list unchanged.
     */
    override fun onItemDismiss(position: Int) {
    }

    private companion object AdapterDelegates {

        class UploadItemDelegate(
            private val screenActions: PublishRelay<UploadViewAction>
        ) : BaseAdapterDelegate<UploadItemModel, UploadItemView>() {

            override fun isForViewType(item: Any): Boolean {
                // Every entry this adapter builds is an UploadItemModel, so this delegate handles
                // all rows.
                return item is UploadItemModel
            }

            override fun createView(parent: ViewGroup): UploadItemView {
                // Each item view gets the same relay, so its user actions join the screen's action
                // stream.
                return UploadItemView.create(parent, screenActions)
            }
        }
    }
}
