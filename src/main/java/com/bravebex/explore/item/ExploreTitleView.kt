/*
 * Draws a section header in the explore list: bindTo sets the title text and shows a more button
 * only when the model carries a moreAction. Tapping that button pushes the model's own action into
 * the relay injected by create, so each header decides which action it sends.
 */
package com.bravebex.explore.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bravebex.explore.ExploreViewAction
import com.bravebex.feature.explore.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class ExploreTitleView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(
    context,
    attrs
), ItemView<ExploreItemModel.TitleModel> {

    lateinit var viewActions: PublishRelay<ExploreViewAction>

    override fun bindTo(model: ExploreItemModel.TitleModel){
        findViewById<TextView>(R.id.title).text = model.name
        // GONE rather than INVISIBLE also removes the button's space from the layout.
        findViewById<TextView>(R.id.moreButton).visibility = if (model.moreAction != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        model.moreAction?.let { viewAction ->
            findViewById<TextView>(R.id.moreButton).setOnClickListener {
                if(!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(viewAction)
                }
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<ExploreViewAction>): ExploreTitleView =
            ((parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_explore_title, parent, false) as ExploreTitleView)
                .apply {
                    this.viewActions = viewActions
                }
    }
}
