/*
 * A feed row for an empty header, typed against the data-free FeedEmptyHeaderModel singleton. It
 * holds no fields and adds only a factory that inflates its layout.
 */
package com.bravebex.feed.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravebex.feature.feed.R
import com.bravebex.ui.recycler.ItemView

class FeedEmptyHeaderItemView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), ItemView<FeedEmptyHeaderModel> {

    companion object {
        fun create(parent: ViewGroup): FeedEmptyHeaderItemView {
            val layoutInflater = parent.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            // Not attached to the parent here; the cast throws ClassCastException if the layout
            // root is not this class.
            return layoutInflater.inflate(
                R.layout.item_feed_empty_header,
                parent,
                false,
            ) as FeedEmptyHeaderItemView
        }
    }
}
