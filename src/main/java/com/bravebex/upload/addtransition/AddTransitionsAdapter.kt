/*
 * Shows the candidate target slides in a RecyclerView through one delegate, whose item views push
 * their actions into the shared relay. Each new model is diffed against the current list with
 * DiffUtil before the items are swapped and the changes dispatched. An item's identity is its
 * preview URI, both in the diff and in the stable ids. Two slides with the same preview URI are
 * therefore treated as the same row.
 */
package com.bravebex.upload.addtransition

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.upload.addtransition.item.AddTransitionItemModel
import com.bravebex.upload.addtransition.item.AddTransitionItemView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.jakewharton.rxrelay2.PublishRelay

internal class AddTransitionsAdapter(
    screenActions: PublishRelay<AddTransitionViewAction>
) : ListDelegationAdapter<List<Any>>() {

    init {
        setHasStableIds(true)
        delegatesManager.addDelegate(
            AdapterDelegates.AddTransitionItemDelegate(
                screenActions
            )
        )
        // Starts empty so the first update has an old list to diff against, and every row arrives
        // as an insert.
        items = emptyList()
    }

    fun updateData(model: AddTransitionViewModel) =
        when (model) {
            is AddTransitionViewModel.Content -> updateData(model.items)
        }

    private fun updateData(newItems: List<Any>) {
        val oldItems = items
        // The diff runs synchronously on the calling thread, against the list captured just before
        // it is replaced.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                // Only AddTransitionItemModel is supported, and any other old item throws.
                return when (oldItem) {
                    is AddTransitionItemModel -> newItem is AddTransitionItemModel &&
                            oldItem.previewUri == newItem.previewUri
                    else -> throw IllegalArgumentException("Unsupported model type: ${oldItem.javaClass.simpleName}")
                }
            }

            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Uses model equality, so a change in the selection flag makes the contents differ
                // and the row rebinds.
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }
        })
        // Items must be replaced before the dispatch so that bind calls triggered by it read the
        // new list.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        return when (val item = items[position]) {
            is AddTransitionItemModel -> item.previewUri.hashCode().toLong()
            else -> throw IllegalArgumentException("Unsupported model type: ${item.javaClass.simpleName}")
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true lets RecyclerView recycle a holder even while its view has transient
        // state, such as a running animation.
        return true
    }

    private companion object AdapterDelegates {
        class AddTransitionItemDelegate(
            private val screenActions: PublishRelay<AddTransitionViewAction>
        ) : BaseAdapterDelegate<AddTransitionItemModel, AddTransitionItemView>() {
            /**
             * Claims every AddTransitionItemModel, which is the only item type this adapter holds.
             */
            override fun isForViewType(item: Any): Boolean = item is AddTransitionItemModel

            override fun createView(parent: ViewGroup): AddTransitionItemView {
                return AddTransitionItemView.create(parent, screenActions)
            }
        }
    }
}
