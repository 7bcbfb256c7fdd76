/*
 * Recycler row that shows an explore loading error with a retry button. create inflates the layout
 * and hands the row the shared action relay. onFinishInflate wires the button once. bindTo then
 * swaps in the model's text and retry action, so a recycled row retries whichever section it was
 * last bound to. bindTo must run before the button is tapped, because retryAction is lateinit.
 */
package com.bravebex.explore.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravebex.explore.ExploreViewAction
import com.bravebex.feature.explore.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class ExploreErrorView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs),
    ItemView<ExploreItemModel.ErrorModel> {
    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<ExploreViewAction>
        ): ExploreErrorView {
            // The cast only succeeds when item_explore_error's root element is this class. Passing
            // false for attachToRoot makes inflate return that root rather than the parent.
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater).inflate(
                R.layout.item_explore_error,
                parent,
                false
            ) as ExploreErrorView).apply {
                this.viewActions = viewActions
            }
        }

    }

    private lateinit var viewActions: PublishRelay<ExploreViewAction>
    private lateinit var retryAction: ExploreViewAction

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<Button>(R.id.retryButton).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(retryAction)
            }
        }
    }

    override fun bindTo(model: ExploreItemModel.ErrorModel) {
        retryAction = model.action

        findViewById<TextView>(R.id.errorText).text = model.value
    }
}
