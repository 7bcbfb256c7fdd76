/*
 * Immutable value wrapping one message, compared and hashed by that message.
 */
package com.bravebex.ui.recycler.item.model

data class PermissionNotGrantedModel(val message: String)
