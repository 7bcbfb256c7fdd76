/*
 * A back-press hook whose default returns false, so implementers override it only when needed.
 */
package com.bravebex.navigation

interface OnBackPressHandler {
    fun onBackPressed(): Boolean = false
}
