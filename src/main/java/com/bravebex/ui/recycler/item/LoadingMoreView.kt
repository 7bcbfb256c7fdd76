/*
 * Shows a progress row at the end of a recycler list while more items load. It binds no model
 * data, and create only inflates view_loading_more.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.LoadMoreModel

class LoadingMoreView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ItemView<LoadMoreModel> {

    override fun bindTo(model: LoadMoreModel) {
    }

    /**
     * Adds nothing here and hands the call to the ItemView default.
     */
    override fun bindTo(model: LoadMoreModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    companion object {
        fun create(parent: ViewGroup): LoadingMoreView {
            // attachToRoot is false, so the row is not added to parent. The cast fails unless the
            // layout's root is this class.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_loading_more, parent, false) as LoadingMoreView
        }
    }
}
