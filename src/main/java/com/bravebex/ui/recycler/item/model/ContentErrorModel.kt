/*
 * Immutable holder of one message; two instances are equal when their messages are equal.
 */
package com.bravebex.ui.recycler.item.model

data class ContentErrorModel(val message: String)
