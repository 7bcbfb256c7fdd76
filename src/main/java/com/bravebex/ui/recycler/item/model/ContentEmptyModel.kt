/*
 * Immutable message plus optional button text; equality and hashing compare both fields.
 */
package com.bravebex.ui.recycler.item.model

data class ContentEmptyModel(val message: String, val buttonText: String = "")
