/*
 * A single tappable hashtag chip that sends its tag to the shared action relay as HashtagClicked.
 * create inflates item_explore_hashtag, whose root must be this text view, and stores the relay.
 * The click listener is set once after inflation and reads model only at tap time, so rebinding
 * changes what a later tap sends without registering a new listener. bindTo must run before any
 * tap, because model is lateinit.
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

class ExploreHashtagItemView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs),
    ItemView<String> {
    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<ExploreViewAction>
        ): ExploreHashtagItemView {
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater).inflate(
                R.layout.item_explore_hashtag,
                parent,
                false
            ) as ExploreHashtagItemView).apply {
                this.viewActions = viewActions
            }
        }

    }

    private lateinit var viewActions: PublishRelay<ExploreViewAction>
    private lateinit var model: String

    override fun onFinishInflate() {
        super.onFinishInflate()

        // When AndroidUtils.preventDoubleClick returns true, the tap is dropped and nothing is
        // emitted.
        setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(ExploreViewAction.HashtagClicked(model))
            }
        }
    }

    override fun bindTo(model: String) {
        this.model = model
        text = model
    }
}
