/*
 * Singleton without fields; since only one instance exists, equality is identity.
 */
package com.bravebex.ui.recycler.item.model

object FullWidthDividerModel
