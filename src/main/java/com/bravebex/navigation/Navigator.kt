/*
 * Combines an optional root navigation and an optional overlay navigation. It merges their event
 * streams into one. It also gathers both parts' snapshots into a single map, which is kept in
 * memory between a save and a restore.
 */
package com.bravebex.navigation

import androidx.fragment.app.FragmentActivity
import com.bravebex.navigation.navigation.OverlayNavigation
import com.bravebex.navigation.navigation.RootNavigation
import io.reactivex.Observable

class Navigator(
    val rootNavigation: RootNavigation? = null,
    val overlayNavigation: OverlayNavigation? = null
) {

    /**
     * This is empty until the first saveSnapshots call, so a restore before any save passes an
     * empty map.
     */
    private var savedSnapshots: Map<String, Any?> = emptyMap()

    fun observeNavigationEvents(): Observable<NavigationEvent> {
        val rootNavigationEvents = rootNavigation?.navigationEvents
        val overlayNavigationEvents = overlayNavigation?.navigationEvents

        val eventSources = mutableListOf<Observable<NavigationEvent>>()

        if (rootNavigationEvents != null) {
            eventSources.add(rootNavigationEvents)
        }

        if (overlayNavigationEvents != null) {
            eventSources.add(overlayNavigationEvents)
        }

        // With neither part present the list is empty, and the merged stream completes without
        // emitting anything.
        return Observable.merge(eventSources)
    }

    fun saveSnapshots(activity: FragmentActivity) {
        val snapshots = mutableMapOf<String, Any?>()

        rootNavigation?.saveSnapshots(activity, snapshots)
        overlayNavigation?.saveSnapshots(activity, snapshots)

        // The map is replaced as a whole, so a restore only sees the most recent save.
        savedSnapshots = snapshots
    }

    fun restoreSnapshots(activity: FragmentActivity) {
        rootNavigation?.restoreSnapshots(activity, savedSnapshots)
        overlayNavigation?.restoreSnapshots(activity, savedSnapshots)
    }
}
