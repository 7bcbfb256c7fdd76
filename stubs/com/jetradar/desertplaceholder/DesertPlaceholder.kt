// Stand-in for com.jetradar:desertplaceholder (DesertPlaceholder): an empty-state view, a centred message with a
// button under it. Inflates from XML without custom attributes; the button is hidden while its text is empty.
package com.jetradar.desertplaceholder

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Unlike the library's DesertPlaceholder, which shows an animated desert scene above its message,
 * this stub lays out only the message text and the button, with nothing drawn behind them.
 */
class DesertPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    private val button = Button(context).apply {
        visibility = View.GONE
    }

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(padding, padding, padding, padding)
                addView(message, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                addView(button, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = padding
                })
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }

    fun setMessage(text: String) {
        message.text = text
    }

    fun setButtonText(text: String) {
        button.text = text
        button.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setOnButtonClickListener(listener: View.OnClickListener?) {
        button.setOnClickListener(listener)
    }
}
