/*
 * Callbacks for moving an item between positions and dismissing one.
 */
package com.bravebex.ui.recycler

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
