/*
 * Header row above a slide's comments that shows either the comment count or a no-comments text.
 * Its add button emits NewSlidePointAsked with the slide id on the relay passed to create.
 */
package com.bravebex.post.bottom_sheet.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravebex.feature.post.R
import com.bravebex.post.PostViewAction
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.NumUtils
import com.jakewharton.rxrelay2.PublishRelay

class SlideCommentsHeaderItemView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), ItemView<SlideCommentsHeaderModel> {

    /**
     * Set only in create; a click on a view built any other way would find it uninitialized.
     */
    private lateinit var viewActions: PublishRelay<PostViewAction>

    override fun bindTo(model: SlideCommentsHeaderModel) {
        // Only a count of exactly zero shows the no-comments text. Any other value, negative
        // included, is formatted by NumUtils.toFullNum into the count string.
        findViewById<TextView>(R.id.commentsTitle).text =
            if (model.commentsCount != 0) {
                resources.getString(R.string.comments_count, NumUtils.toFullNum(model.commentsCount))
            } else {
                resources.getString(R.string.no_comments)
            }

        // The listener is replaced on each bind so that it captures the current slide id.
        findViewById<TextView>(R.id.addCommentBtn).setOnClickListener {
            // Clicks that AndroidUtils.preventDoubleClick reports as too quick emit nothing.
            if (AndroidUtils.preventDoubleClick().not()) {
                viewActions.accept(PostViewAction.PostContentViewAction.NewSlidePointAsked(model.slideId))
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, viewActions: PublishRelay<PostViewAction>): SlideCommentsHeaderItemView {
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_slide_comments_header, parent, false) as SlideCommentsHeaderItemView)
                .apply { this.viewActions = viewActions }
        }
    }
}
