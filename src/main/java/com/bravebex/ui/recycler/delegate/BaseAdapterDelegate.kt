/*
 * Adapts the adapterdelegates4 list-item delegate to views that bind their own model. The
 * framework hands this class untyped items and holders; they are cast to T and SimpleViewHolder<T,
 * V> and passed to the typed bind, which by default calls bindTo. Subclasses supply only a type
 * test and a view factory, and every holder created here gets the optional click relay.
 */
package com.bravebex.ui.recycler.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.SimpleViewHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.jakewharton.rxrelay2.PublishRelay

abstract class BaseAdapterDelegate<T : Any, V>(
    private val clickRelay: PublishRelay<T>? = null
) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() where V : View, V : ItemView<T> {

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // These casts are unchecked, so a mismatch shows up only where the typed value is used;
        // they rely on isForViewType accepting only items of type T.
        val data: T = item as T
        val holder: SimpleViewHolder<T, V> = viewHolder as SimpleViewHolder<T, V>
        onBindViewHolder(data, holder, payloads)
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return isForViewType(item)
    }

    abstract fun isForViewType(item: Any): Boolean

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<T, V> {
        return SimpleViewHolder(createView(parent), clickRelay)
    }

    protected abstract fun createView(parent: ViewGroup): V

    open fun onBindViewHolder(item: T, viewHolder: SimpleViewHolder<T, V>, payloads: MutableList<Any>) {
        viewHolder.bindTo(item, payloads)
    }
}
