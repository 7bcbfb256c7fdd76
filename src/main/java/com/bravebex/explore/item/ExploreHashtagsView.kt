/*
 * A flex-wrapping row that shows a hashtag list as separate chips. create inflates
 * item_explore_hashtags and stores the shared action relay. bindTo rebuilds the children from
 * scratch, creating one ExploreHashtagItemView for each tag with that same relay, so chip taps
 * reach the same consumer as the other rows.
 */
package com.bravebex.explore.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bravebex.explore.ExploreViewAction
import com.bravebex.feature.explore.R
import com.bravebex.ui.recycler.ItemView
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxrelay2.PublishRelay

class ExploreHashtagsView(
    context: Context,
    attrs: AttributeSet
) : FlexboxLayout(context, attrs),
    ItemView<ExploreItemModel.HashtagsModel> {
    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<ExploreViewAction>
        ): ExploreHashtagsView {
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater).inflate(
                R.layout.item_explore_hashtags,
                parent,
                false
            ) as ExploreHashtagsView).apply {
                this.viewActions = viewActions
            }
        }

    }

    private lateinit var viewActions: PublishRelay<ExploreViewAction>

    override fun bindTo(model: ExploreItemModel.HashtagsModel) {
        // Clearing first stops a rebound or recycled row from appending chips to its previous tag
        // set. An empty tag list leaves the row with no children.
        removeAllViews()

        model.tags.forEach { tag ->
            addView(ExploreHashtagItemView.create(this, viewActions).apply { bindTo(tag) })
        }
    }
}
