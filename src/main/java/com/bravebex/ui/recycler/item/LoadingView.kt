/*
 * Shows a loading indicator row in a recycler list. bindTo ignores the model, and the payload
 * overload defers to the ItemView default.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.LoadingModel

class LoadingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ItemView<LoadingModel> {

    override fun bindTo(model: LoadingModel) {
    }

    override fun bindTo(model: LoadingModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    companion object {
        fun create(parent: ViewGroup): LoadingView {
            // The inflated layout's root must be a LoadingView, or this cast throws
            // ClassCastException.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_loading, parent, false) as LoadingView
        }
    }
}
