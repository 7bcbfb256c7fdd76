package com.bravebex.ui.util

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravebex.ui.R

/**
 * Click listener for clickable span
 * @param context: Context of application
 * @param action: action on click
 * @param prefixSize: should cut prefix characters (e.g. # for hashtags)
 */
class ClickSpan(
    val context: Context,
    val action: (String) -> Unit = {},
    private val clickValue: String? = null,
    private val prefixSize: Int = 0
) :
    ClickableSpan() {

    // Drops the default link underline and tints the span text blue.
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, R.color.blue_03A9F4)
    }

    override fun onClick(widget: View) {
        // Requires a TextView whose text is Spanned; any other widget throws ClassCastException.
        val spanned: Spanned = (widget as TextView).text as Spanned
        // prefixSize skips leading characters, so 1 turns "#tag" into "tag".
        val spanText = spanned.subSequence(spanned.getSpanStart(this) + prefixSize, spanned.getSpanEnd(this))
        // A fixed clickValue, when given, is passed instead of the clicked text.
        action(clickValue ?: spanText.toString())
        (spanned as? Spannable)?.let {
            // Collapses the selection to the start, clearing the link highlight left after the
            // click.
            Selection.setSelection(it, 0)
        }
    }
}
