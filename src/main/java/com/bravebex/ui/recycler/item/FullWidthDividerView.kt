/*
 * Shows a divider row in a recycler list. It carries no data, so neither bind method does work of
 * its own, and create only inflates its layout.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.FullWidthDividerModel

/**
 * The (Context, AttributeSet) constructor is the one layout inflation calls, so this class can be
 * the root element of its layout XML.
 */
class FullWidthDividerView(context: Context, attrs: AttributeSet) : View(context, attrs), ItemView<FullWidthDividerModel> {

    override fun bindTo(model: FullWidthDividerModel) {
    }

    override fun bindTo(model: FullWidthDividerModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    companion object {
        fun create(parent: ViewGroup): FullWidthDividerView {
            // The cast throws ClassCastException unless the layout's root is this class.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_fullwidth_divider, parent, false) as FullWidthDividerView
        }
    }
}
