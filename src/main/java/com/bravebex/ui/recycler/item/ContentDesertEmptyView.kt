/*
 * Empty-state row that wraps a DesertPlaceholder. create inflates the layout and stores the click
 * callback. bindTo copies the model's message and button text into the placeholder and routes the
 * placeholder's button to that callback.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.jetradar.desertplaceholder.DesertPlaceholder

class ContentDesertEmptyView : FrameLayout, ItemView<ContentEmptyModel> {

    /**
     * Set only by create; if a view is inflated another way, a button click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickAction: () -> Unit

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs)

    override fun bindTo(model: ContentEmptyModel) {
        findViewById<DesertPlaceholder>(R.id.empty).setMessage(model.message)
        findViewById<DesertPlaceholder>(R.id.empty).setButtonText(model.buttonText)
        // The listener is replaced on every bind, and the lambda reads clickAction at click time
        // rather than at bind time.
        findViewById<DesertPlaceholder>(R.id.empty).setOnButtonClickListener { clickAction() }
    }

    companion object {

        fun create(parent: ViewGroup, clickAction: () -> Unit): ContentDesertEmptyView {
            val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_desert_empty_content, parent, false) as ContentDesertEmptyView
            view.clickAction = clickAction
            return view
        }
    }
}
