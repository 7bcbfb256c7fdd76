/*
 * Single shared instance without properties or behavior beyond the defaults from Any.
 */
package com.bravebex.ui.recycler.item.model

object LoadMoreModel
