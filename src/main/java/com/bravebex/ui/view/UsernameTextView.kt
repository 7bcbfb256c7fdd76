/*
 * Shows a username after an optional styled prefix, making the username part clickable through
 * ClickSpan, and hides the view when the username is empty.
 */
package com.bravebex.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bravebex.ui.R
import com.bravebex.ui.util.ClickSpan

class UsernameTextView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val prefix: String

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UsernameTextView)
        // A missing attribute gives an empty prefix, and the text then starts with a space.
        prefix = typedArray.getString(R.styleable.UsernameTextView_prefix) ?: ""
        typedArray.recycle()
        // Set so that spans in the text can receive clicks.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun bindTo(username: String, clickAction: (String) -> Unit) {
        if (username.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val text = "$prefix $username"
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                ClickSpan(context, clickAction),
                spannableString.indexOf(username),
                spannableString.length,
                0
            )
            this.text = spannableString
        }
    }
}
