/*
 * Manages overlay fragments stacked in one container. It undoes added overlays through the
 * fragment manager's back stack, and falls back to a private BackStack of saved entries. add puts
 * a fragment into the container. back first lets the top overlay handle the press, then pops,
 * replaces or removes. closeAll clears everything. Each open and close is reported on
 * navigationEvents. The current overlays are always read fresh from the fragment manager by
 * container id, so no list of them is kept here.
 */
package com.bravebex.navigation.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bravebex.navigation.NavigationEvent
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.navigation.R
import com.bravebex.navigation.SavableFragment
import com.bravebex.navigation.backstack.BackStack
import com.bravebex.utils.kotlin.hideKeyboard
import com.jakewharton.rxrelay2.PublishRelay

class OverlayNavigation(
    private val containerViewId: Int
) {

    /**
     * Emits one OpenOverlayEvent per add and one CloseOverlayEvent per overlay or saved entry
     * closed; a PublishRelay keeps no value for late subscribers.
     */
    val navigationEvents: PublishRelay<NavigationEvent> = PublishRelay.create()

    /**
     * Saved entries that back recreates into the container once the top overlay has no fragment
     * back stack entry of its own.
     */
    private val overlayBackStack = BackStack()

    fun add(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean) {
        activity.window.decorView.hideKeyboard()
        val currentOverlays = currentOverlays(activity)
        val currentOverlay = currentOverlays.lastOrNull()
        activity.supportFragmentManager.beginTransaction()
            .apply {
                // With no overlay showing, the overlay_open animations are used; over an existing
                // overlay, the fragment_open pair.
                if (currentOverlay != null) {
                    setCustomAnimations(R.animator.fragment_open_enter, R.animator.fragment_open_exit)
                } else {
                    setCustomAnimations(R.anim.overlay_open_enter, R.anim.overlay_open_exit)
                }
                add(containerViewId, fragment)
                // The first overlay is never put on the back stack, so back removes it directly.
                // Later overlays are named by the count of overlays before them, which equals
                // their own index: with two overlays showing, the third is named "2".
                if (addToBackStack && currentOverlay != null) {
                    addToBackStack(currentOverlays.size.toString())
                }
            }
            .commitAllowingStateLoss()
        navigationEvents.accept(NavigationEvent.OpenOverlayEvent(fragment::class.java))
    }

    /**
     * Returns false only when no overlay is showing; otherwise the press is consumed, and when the
     * overlay handles it itself no close event is sent.
     */
    fun back(activity: FragmentActivity): Boolean {
        val overlays = currentOverlays(activity)
        val fragment = overlays.lastOrNull() ?: return false
        if (fragment is OnBackPressHandler && fragment.onBackPressed()) return true
        val fm = activity.supportFragmentManager
        activity.window.decorView.hideKeyboard()
        // When the top overlay has no entry to pop, a saved entry replaces the container. With no
        // saved entry left, the top overlay is removed.
        val lastEntry = fm.backStackEntryCount.takeIf { it > 0 }?.let { fm.getBackStackEntryAt(it - 1) }
        // The last entry belongs to the top overlay only if its name is the top index: with three
        // overlays the top index is 2, so only an entry named "2" is popped.
        val topInBackStack = lastEntry?.name == (overlays.size - 1).toString()
        // popBackStackImmediate runs the pop at once and returns false if nothing was popped,
        // which also leads to the fallback.
        if (!topInBackStack || !fm.popBackStackImmediate()) {
            val newFragment = when {
                overlayBackStack.isNotEmpty() ->
                    overlayBackStack.pop().recreateFragment(activity)
                else -> null
            }
            fm.beginTransaction()
                .run {
                    if (newFragment != null) {
                        setCustomAnimations(R.animator.fragment_close_enter, R.animator.fragment_close_exit)
                        replace(containerViewId, newFragment)
                    } else {
                        setCustomAnimations(R.anim.overlay_close_enter, R.anim.overlay_close_exit)
                        remove(fragment)
                    }
                }
                .commitAllowingStateLoss()
        }
        // The event names the overlay that was on top, even when a recreated saved entry took its
        // place.
        navigationEvents.accept(NavigationEvent.CloseOverlayEvent(fragment::class.java))
        return true
    }

    /**
     * Returns false with no overlays. Otherwise it clears the fragment back stack and removes each
     * overlay, then drains overlayBackStack, reporting one close per overlay and per saved entry.
     */
    fun closeAll(activity: FragmentActivity): Boolean {
        val overlayFragments = currentOverlays(activity)
        if (overlayFragments.isEmpty()) return false
        // Popping the back stack after the activity's state is saved would throw, so the pop is
        // skipped then; the removals below still commit with state loss allowed.
        if (!activity.supportFragmentManager.isStateSaved) {
            activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        activity.supportFragmentManager.beginTransaction()
            .run {
                setCustomAnimations(R.anim.overlay_close_enter, R.anim.overlay_close_exit)
                overlayFragments.forEach { remove(it) }
                this
            }
            .commitAllowingStateLoss()
        overlayFragments.forEach {
            navigationEvents.accept(NavigationEvent.CloseOverlayEvent(it::class.java))
        }
        while (overlayBackStack.isNotEmpty()) {
            val entry = overlayBackStack.pop()
            // Each saved entry needs fragmentClass set, or the !! throws partway through the
            // drain.
            navigationEvents.accept(NavigationEvent.CloseOverlayEvent(entry.fragmentClass!!))
        }
        return true

    }

    fun saveSnapshots(
        activity: FragmentActivity,
        snapshots: MutableMap<String, Any?>
    ) {
        // The key is the class name plus the overlay's position, so two overlays of one class each
        // get their own back.
        currentOverlays(activity).forEachIndexed { index, it ->
            if (it is SavableFragment) {
                snapshots[it::class.java.name + index] = it.takeSnapshot()
            }
        }
    }

    fun restoreSnapshots(
        activity: FragmentActivity,
        savedSnapshots: Map<String, Any?>
    ) {
        // The overlays must have the same types in the same order as when saveSnapshots ran, since
        // the keys include the position.
        currentOverlays(activity).forEachIndexed { index, it ->
            if (it is SavableFragment) {
                it.setInitialSnapshot(savedSnapshots[it::class.java.name + index])
            }
        }
    }

    /**
     * Fragments in this container that are currently added, in the fragment manager's order; the
     * last one is treated as the top overlay.
     */
    fun currentOverlays(activity: FragmentActivity): List<Fragment> =
        activity.supportFragmentManager
            .fragments
            .filterTo(ArrayList()) { it.id == containerViewId && it.isAdded }

}
