/*
 * Stateless singleton with no data; every reference is the same shared instance.
 */
package com.bravebex.ui.recycler.item.model

object CommentDividerModel
