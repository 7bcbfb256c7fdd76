/*
 * Error row. create inflates the layout and stores the retry callback. bindTo shows the model's
 * message and wires the retry button to that callback, but each tap goes through
 * AndroidUtils.preventDoubleClick first.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.utils.AndroidUtils

class ContentErrorView : ConstraintLayout, ItemView<ContentErrorModel> {

    /**
     * Set only by create; a view inflated another way throws on the first retry tap.
     */
    private lateinit var retryAction: () -> Unit

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun bindTo(model: ContentErrorModel) {
        findViewById<TextView>(R.id.errorText).setText(model.message)
        findViewById<Button>(R.id.retryButton).setOnClickListener {
            // prevent double click
            if (!AndroidUtils.preventDoubleClick()) {
                retryAction()
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, retryAction: () -> Unit): ContentErrorView {
            val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_error_content, parent, false) as ContentErrorView
            // Assigned before the view is returned, so the callback exists before any bind or
            // click.
            view.retryAction = retryAction
            return view
        }
    }
}
