/*
 * Object declaration with no fields, so it carries no per-use state.
 */
package com.bravebex.ui.recycler.item.model

object LoadMoreErrorModel
