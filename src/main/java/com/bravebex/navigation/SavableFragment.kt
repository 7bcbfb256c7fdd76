/*
 * A contract for exporting state as an opaque snapshot and receiving one back as the initial
 * state.
 */
package com.bravebex.navigation

interface SavableFragment {

    fun takeSnapshot(): Any?

    fun setInitialSnapshot(snapshot: Any?)
}
