/*
 * Renders one hashtag search result row, showing the tag name and its formatted post count. A tap
 * on the tag name becomes an OnHashtagClicked action, pushed into a relay shared with the screen.
 * Rows should be built through create, which inflates the layout and attaches that relay.
 */
package com.bravebex.search.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravebex.feature.search.R
import com.bravebex.search.SearchHashtagsView
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class SearchHashtagItemView(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs),
        ItemView<HashtagModel> {

    /**
     * Set by create right after inflation; a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewActions: PublishRelay<SearchHashtagsView.ViewAction>

    override fun bindTo(model: HashtagModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun bindTo(model: HashtagModel) {
        findViewById<TextView>(R.id.tagView).text = model.tag.name
        findViewById<TextView>(R.id.postCount).text = context.getString(R.string.post_count, model.tag.postCount)
        findViewById<TextView>(R.id.tagView).setOnClickListener {
            // The action is emitted only when preventDoubleClick returns false.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(SearchHashtagsView.ViewAction.OnHashtagClicked(model.tag))
            }
        }
    }

    companion object {
        /**
         * The inflated root is cast to this class, so item_search_hashtag must use
         * SearchHashtagItemView as its root. Passing false leaves attaching to parent to the
         * caller.
         */
        fun create(parent: ViewGroup, viewActions: PublishRelay<SearchHashtagsView.ViewAction>): SearchHashtagItemView =
                ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.item_search_hashtag, parent, false) as SearchHashtagItemView)
                        .also { it.viewActions = viewActions }
    }
}
