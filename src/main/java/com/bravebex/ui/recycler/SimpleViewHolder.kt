/*
 * A ViewHolder for a view that binds itself, with optional click reporting. When a relay is given,
 * each click emits the most recently bound data, unless AndroidUtils.preventDoubleClick() returns
 * true.
 */
package com.bravebex.ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

open class SimpleViewHolder<T : Any, out V>(
    val view: V,
    relay: PublishRelay<T>?
) : RecyclerView.ViewHolder(view)
        where V : View, V : ItemView<T> {

    lateinit var data: T

    init {
        relay?.let {
            view.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    // Reads data at click time, so bindTo must run before the first click.
                    relay.accept(data)
                }
            }
        }
    }

    fun bindTo(data: T, payloads: List<Any>?) {
        this.data = data
        // A null or empty payload list triggers a full bind.
        if (payloads?.isNotEmpty() == true) {
            view.bindTo(data, payloads)
        } else {
            view.bindTo(data)
        }
    }
}
