/*
 * Object declaration with no fields; all uses refer to one instance.
 */
package com.bravebex.ui.recycler.item.model

object LoadingModel
