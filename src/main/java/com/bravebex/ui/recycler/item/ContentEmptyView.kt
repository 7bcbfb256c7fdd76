/*
 * Simpler empty-state row that only shows the model's message in its text child; unlike the other
 * views here, it has no create factory, because its companion object is empty.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.ContentEmptyModel

class ContentEmptyView : FrameLayout, ItemView<ContentEmptyModel> {

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun bindTo(model: ContentEmptyModel) {
        findViewById<TextView>(R.id.text).setText(model.message)
    }

    companion object
}
