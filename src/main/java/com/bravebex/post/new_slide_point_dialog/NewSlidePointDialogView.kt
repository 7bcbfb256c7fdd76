/*
 * Inflates a custom ConstraintLayout from a layout resource and wires its edit text, submit and
 * cancel buttons so that user input becomes PostViewAction events on a shared relay. The submit
 * button's enabled state follows whether the trimmed text is non-empty. Submit sends the text
 * together with the slide id and point vector given to create, and cancel sends a hide action. The
 * view keeps no fields of its own; all behaviour lives in the listeners attached by create.
 */
package com.bravebex.post.new_slide_point_dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravebex.api.model.PointVector
import com.bravebex.feature.post.R
import com.bravebex.post.PostViewAction
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class NewSlidePointDialogView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<PostViewAction>,
            slideId: String,
            vector: PointVector
        ): NewSlidePointDialogView {
            // The layout's root must be this class or the cast throws; passing false for
            // attachToRoot leaves adding the view to the caller.
            val dialog = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.view_new_slide_point_dialog,
                parent,
                false
            ) as NewSlidePointDialogView

            dialog.findViewById<EditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Both views are looked up again on every change. Whitespace-only text counts as
                // empty, e.g. "  " trims to length 0 and disables submit.
                override fun afterTextChanged(s: Editable?) {
                    val submitButton = dialog.findViewById<TextView>(R.id.submitBtn)
                    val editText = dialog.findViewById<EditText>(R.id.editText)
                    submitButton.isEnabled = (editText.text?.toString()?.trim()?.length ?: 0) > 0
                }
            })

            val submitButton = dialog.findViewById<TextView>(R.id.submitBtn)
            submitButton.setOnClickListener {
                // When AndroidUtils.preventDoubleClick() returns true the click is dropped and
                // nothing is sent.
                if (AndroidUtils.preventDoubleClick()) return@setOnClickListener

                val editText = dialog.findViewById<EditText>(R.id.editText)
                // The untrimmed text is sent, so leading and trailing spaces reach the action even
                // though the enable check used the trimmed length.
                val text = editText.text.toString()

                viewActions.accept(
                    PostViewAction.PostContentViewAction.NewSlidePointSubmitted(
                        slideId,
                        text,
                        vector
                    )
                )
            }

            val cancelButton = dialog.findViewById<TextView>(R.id.cancelBtn)
            cancelButton.setOnClickListener {
                if (AndroidUtils.preventDoubleClick()) return@setOnClickListener

                // Cancel only emits the action; removing the view is left to whoever handles it.
                viewActions.accept(
                    PostViewAction.PostContentViewAction.HideNewSlidePointDialogClick
                )
            }

            return dialog
        }
    }
}
