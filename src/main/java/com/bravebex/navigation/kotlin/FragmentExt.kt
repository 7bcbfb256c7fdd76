/*
 * Extension functions that take and restore snapshots for every SavableFragment a FragmentManager
 * holds, keyed by class name plus the fragment's index among the SavableFragment ones.
 */
package com.bravebex.navigation.kotlin

import androidx.fragment.app.FragmentManager
import com.bravebex.navigation.SavableFragment

fun FragmentManager.restoreSnapshots(snapshots: Map<String, Any?>) {
    // Keys match only if the manager holds the same SavableFragment types in the same order as
    // when takeSnapshots ran; a missing key passes null.
    fragments.filterIsInstance<SavableFragment>().forEachIndexed { index, savableFragment ->
        savableFragment.setInitialSnapshot(snapshots[savableFragment.javaClass.name + index])
    }
}

fun FragmentManager.takeSnapshots(): Map<String, Any?> =
    fragments
        .filterIsInstance<SavableFragment>()
        .mapIndexed { index, savableFragment ->
            (savableFragment.javaClass.name + index) to savableFragment.takeSnapshot()
        }
        .toMap()
