/*
 * Shows a load-more error row with a retry button in a recycler list. create inflates the layout
 * and then stores the retry callback. onFinishInflate runs during that inflation and wires the
 * button to run the callback, skipping any click that preventDoubleClick flags.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.LoadMoreErrorModel
import com.bravebex.utils.AndroidUtils

class LoadingMoreErrorView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ItemView<LoadMoreErrorModel> {

    /**
     * Assigned only by create, after inflation. Because it is lateinit, a click before that
     * assignment throws.
     */
    private lateinit var retryAction: () -> Unit

    override fun bindTo(model: LoadMoreErrorModel) {
    }

    override fun bindTo(model: LoadMoreErrorModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The lambda reads retryAction when the button is clicked, not when the listener is set.
        // So wiring the button here, before create assigns the callback, still works.
        findViewById<Button>(R.id.retryButton)
            .setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    retryAction.invoke()
                }
            }
    }

    companion object {
        fun create(parent: ViewGroup,
                   retryAction: () -> Unit): LoadingMoreErrorView {
            // Passing parent with attachToRoot false gives the view layout params from parent
            // without adding it to parent.
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_loading_more_error, parent, false) as LoadingMoreErrorView).also {
                    it.retryAction = retryAction
            }
        }
    }
}
