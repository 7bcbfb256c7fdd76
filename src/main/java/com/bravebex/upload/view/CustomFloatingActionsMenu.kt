/*
 * Floating actions menu that runs optional callbacks after the base expand or collapse has done
 * its own work.
 */
package com.bravebex.upload.view

import android.content.Context
import android.util.AttributeSet
import com.getbase.floatingactionbutton.FloatingActionsMenu

class CustomFloatingActionsMenu(context: Context, attrs: AttributeSet): FloatingActionsMenu(context, attrs) {

    /**
     * When null, expanding or collapsing runs no callback.
     */
    var onExpanded: (() -> Unit)? = null
    var onCollapsed: (() -> Unit)? = null

    override fun collapse() {
        super.collapse()
        onCollapsed?.invoke()
    }

    override fun expand() {
        super.expand()
        onExpanded?.invoke()
    }

}
