/*
 * Shows a missing-permission row with an error message and a retry button. create inflates the
 * layout and stores the retry callback. Each bindTo call writes model.message into errorText and
 * sets the button listener, which runs the callback unless preventDoubleClick flags the click.
 */
package com.bravebex.ui.recycler.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravebex.ui.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.item.model.PermissionNotGrantedModel
import com.bravebex.utils.AndroidUtils

class PermissionNotGrantedView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs), ItemView<PermissionNotGrantedModel> {

    /**
     * Set in create's apply block right after inflation. Reading it earlier throws, because it is
     * lateinit.
     */
    private lateinit var retryAction: () -> Unit

    override fun bindTo(model: PermissionNotGrantedModel) {
        findViewById<TextView>(R.id.errorText).text = model.message

        // The listener is replaced on every bind, so a reused row keeps exactly one click handler.
        findViewById<Button>(R.id.retryButton)
            .setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    retryAction.invoke()
                }
            }
    }

    /**
     * Payload updates get no partial handling here and go through the ItemView default.
     */
    override fun bindTo(model: PermissionNotGrantedModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    companion object {
        fun create(parent: ViewGroup,
                   retryAction: () -> Unit): PermissionNotGrantedView {
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_permission_not_granted, parent, false) as
                    PermissionNotGrantedView).apply {
                this.retryAction = retryAction
            }
        }
    }
}
