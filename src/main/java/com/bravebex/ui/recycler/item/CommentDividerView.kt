/*
 * A static divider row: an image view inflated from a layout resource, whose bindTo ignores the
 * model.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.CommentDividerModel

class CommentDividerView : AppCompatImageView, ItemView<CommentDividerModel> {

    /**
     * Only the (Context, AttributeSet) constructor exists, and layout inflation uses that one.
     */
    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun bindTo(model: CommentDividerModel) {}

    companion object {

        fun create(parent: ViewGroup): CommentDividerView {
            // attachToRoot is false so the RecyclerView can attach the view itself; the cast fails
            // if the layout root is not this class.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_comment_divider, parent, false) as CommentDividerView
        }
    }
}
