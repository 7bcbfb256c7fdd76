/*
 * A text view showing a comment preview as the author's display name followed by the comment text.
 * The base class's prepareClickableText processes the joined string, and a click span over the
 * name then reports the author's id; create inflates the view from a layout whose root must be
 * this class.
 */
package com.bravebex.feed.item

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.bravebex.feature.feed.R
import com.bravebex.ui.util.ClickSpan
import com.bravebex.ui.view.ClickableTextView

class FeedCommentItemView(
    context: Context,
    attributeSet: AttributeSet
) : ClickableTextView(context, attributeSet) {

    fun bindTo(
        userId: String,
        displayName: String,
        text: CharSequence,
        hashtagClicked: (String) -> Unit,
        userClicked: (String) -> Unit,
    ) {
        // Empty text hides the whole row, so the name is never shown alone.
        isVisible = text.isNotEmpty()
        setText(prepareClickableText(userId, displayName, text, hashtagClicked, userClicked))
    }

    fun prepareClickableText(
        userId: String,
        displayName: String,
        text: CharSequence,
        hashtagClicked: (String) -> Unit,
        userClicked: (String) -> Unit,
    ): SpannableString = if (text.isEmpty()) {
        SpannableString.valueOf("")
    } else {
        // Joined with one space so the name fills indices 0 until displayName.length; for example
        // "ann" and "hi" give "ann hi", and the span covers 0 to 3.
        val fullText = "$displayName $text"
        val spannableString = super.prepareClickableText(fullText, hashtagClicked, userClicked)
        // The name span calls userClicked with userId rather than with the displayed name.
        spannableString.setSpan(
            ClickSpan(context, userClicked, userId),
            0,
            displayName.length,
            0,
        )
        spannableString
    }

    companion object {

        fun create(parent: ViewGroup): FeedCommentItemView {
            val layoutInflater = parent.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater

            // attachToRoot is false so the caller adds the view itself; the cast throws
            // ClassCastException if the layout root is not this class.
            return layoutInflater.inflate(
                R.layout.item_post_comment_preview,
                parent,
                false,
            ) as FeedCommentItemView
        }
    }
}
