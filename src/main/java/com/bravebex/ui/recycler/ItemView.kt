/*
 * Binds data to a view, and payload binds fall back to full binds.
 */
package com.bravebex.ui.recycler

interface ItemView<in T> {
    fun bindTo(data: T) {}
    fun bindTo(data: T, payloads: List<Any>) {
        bindTo(data)
    }
}
