/*
 * Shows the static search entry row of the explore list and turns a tap into a SearchClicked
 * action on the shared relay. create inflates the layout and hands in the relay. The visible text
 * comes from the layout, because bindTo reads nothing from the model.
 */
package com.bravebex.explore.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.bravebex.explore.ExploreViewAction
import com.bravebex.feature.explore.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class ExploreSearchView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(
    context,
    attrs
), ItemView<ExploreItemModel.SearchModel> {

    lateinit var viewActions: PublishRelay<ExploreViewAction>

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener {
            if(!AndroidUtils.preventDoubleClick()) {
                // SearchClicked carries no data, so a tap behaves the same whichever model was
                // bound.
                viewActions.accept(ExploreViewAction.SearchClicked)
            }
        }
    }

    /**
     * Left empty on purpose: nothing in this row depends on the bound model.
     */
    override fun bindTo(model: ExploreItemModel.SearchModel) {

    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<ExploreViewAction>): ExploreSearchView =
            ((parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_explore_search, parent, false) as ExploreSearchView)
                .apply {
                    this.viewActions = viewActions
                }
    }
}
