/*
 * Reports a data count separate from the adapter's item count.
 */
package com.bravebex.ui.recycler.adapter

interface DataAdapter {
    fun dataSize(): Int
}
