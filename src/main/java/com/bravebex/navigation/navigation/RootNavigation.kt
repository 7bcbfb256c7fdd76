/*
 * Shows one screen at a time in a container by replacing whatever is there, and reports each
 * opened screen on navigationEvents. Back presses and snapshot save and restore act only on the
 * fragment currently in the container.
 */
package com.bravebex.navigation.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bravebex.navigation.NavigationEvent
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.navigation.R
import com.bravebex.navigation.SavableFragment
import com.jakewharton.rxrelay2.PublishRelay

class RootNavigation(
    private val containerViewId: Int
) {

    val navigationEvents: PublishRelay<NavigationEvent> = PublishRelay.create()

    fun open(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .run {
                setCustomAnimations(R.animator.fragment_open_enter, R.animator.fragment_open_exit)
                // replace drops the previous screen without a back stack entry, so back cannot
                // return to it.
                replace(containerViewId, fragment)
            }
            .commitAllowingStateLoss()
        navigationEvents.accept(NavigationEvent.OpenScreenEvent(fragment::class.java))
    }

    /**
     * Returns true only when the current screen is an OnBackPressHandler and consumes the press;
     * otherwise false, including when no screen is shown.
     */
    fun back(activity: FragmentActivity) =
        currentScreen(activity)?.let { it as? OnBackPressHandler }?.onBackPressed()
            ?: false

    fun saveSnapshots(
        activity: FragmentActivity,
        snapshots: MutableMap<String, Any?>
    ) {
        currentScreen(activity)?.let {
            if (it is SavableFragment) {
                // The key is the class name alone; OverlayNavigation adds the overlay's position.
                snapshots[it::class.java.name] = it.takeSnapshot()
            }
        }
    }

    fun restoreSnapshots(
        activity: FragmentActivity,
        savedSnapshots: Map<String, Any?>
    ) {
        currentScreen(activity)?.let {
            if (it is SavableFragment) {
                // A screen with no snapshot saved under its class name receives null.
                it.setInitialSnapshot(savedSnapshots[it::class.java.name])
            }
        }
    }

    /**
     * findFragmentById returns the fragment in this container, or null when none is there.
     */
    fun currentScreen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager
            .findFragmentById(containerViewId)

}
