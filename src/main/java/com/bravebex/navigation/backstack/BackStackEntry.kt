/*
 * Records a fragment's class, arguments, saved state and snapshot, and turns them back into a new
 * fragment instance when asked.
 */
package com.bravebex.navigation.backstack

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bravebex.navigation.SavableFragment

internal data class BackStackEntry(
    var fragmentClass: Class<*>? = null,
    var args: Bundle? = null,
    var state: Fragment.SavedState? = null,
    var snapshot: Any? = null
) {

    fun recreateFragment(context: Context): Fragment {
        // fragmentClass must be set before this call, or the !! throws; args becomes the new
        // fragment's arguments.
        val fragment = Fragment.instantiate(context, fragmentClass!!.name, args)
        fragment.setInitialSavedState(state)
        // Only SavableFragment types receive the snapshot; other fragments get just the saved
        // state.
        if (fragment is SavableFragment) {
            fragment.setInitialSnapshot(snapshot)
        }
        return fragment
    }

    companion object
}
