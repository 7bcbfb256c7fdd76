/*
 * Forwards navigation requests to the current Navigator, acting on an activity held only weakly.
 * Most actions do nothing and return null when no activity is attached. They also do nothing when
 * the navigator or the needed navigation part is missing. Back tries overlays first, then root
 * screens, and finishes the activity when neither handles it. Replacing the navigator moves the
 * logging subscription onto the new navigator's event stream.
 */
package com.bravebex.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

class AppRouter(
    private val logger: (String) -> Unit = {}
) {

    // The activity is held weakly so the router never keeps a destroyed activity alive.
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var logNavigationEventsDisposable: Disposable? = null

    // Re-subscribes the event logger whenever the navigator is replaced
    var navigator by Delegates.observable<Navigator?>(null) { _, _, navigator ->
        logNavigationEventsDisposable?.dispose()
        logNavigationEventsDisposable = navigator?.let(::logNavigationEvents)
    }

    init {
        logger("\u25b6")
    }

    fun attachActivity(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
    }

    // The identity check stops a late detach from an old activity clearing a newer activity that
    // is already attached.
    fun detachActivity(activityToDetach: FragmentActivity) {
        if (activityRef?.get() === activityToDetach) {
            activityRef?.clear()
            activityRef = null
        }
    }

    fun saveState() = activityRef?.get()?.let { navigator?.saveSnapshots(it) }

    fun restoreState() = activityRef?.get()?.let { navigator?.restoreSnapshots(it) }

    fun showOverlay(fragment: Fragment, animate: Boolean = true) = activityRef?.get()?.let {
        navigator?.overlayNavigation?.add(it, fragment, animate)
    }

    fun back() = activityRef?.get()?.let {
        // Comparing with != true treats a null result, from a missing navigator or navigation
        // part, the same as an unhandled back.
        if (navigator?.overlayNavigation?.back(it) != true
            && navigator?.rootNavigation?.back(it) != true) {
            it.supportFinishAfterTransition()
            logger("\u2715")
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (currentOverlay() ?: currentScreen())?.onActivityResult(requestCode, resultCode, data)
    }

    fun currentScreen() = activityRef?.get()
        ?.let { navigator?.rootNavigation?.currentScreen(it) }

    fun currentOverlay() = activityRef?.get()
        ?.let { navigator?.overlayNavigation?.currentOverlays(it) }
        ?.lastOrNull()

    fun closeAllOverlays() = activityRef?.get()
        ?.let { navigator?.overlayNavigation?.closeAll(it) }

    fun startExternalActivity(intent: Intent) = activityRef?.get()?.startActivity(intent)

    // Returns the subscription so the navigator setter can dispose of it when the navigator is
    // replaced.
    fun logNavigationEvents(navigator: Navigator): Disposable {
        return navigator.observeNavigationEvents().subscribeBy { event ->
            when (event) {
                is NavigationEvent.OpenScreenEvent -> logger("→ "  + event.fragment.simpleName)
                is NavigationEvent.CloseScreenEvent -> logger("← "  + event.fragment.simpleName)
                is NavigationEvent.OpenOverlayEvent -> logger("↑ "  + event.fragment.simpleName)
                is NavigationEvent.CloseOverlayEvent -> logger("↓ "  + event.fragment.simpleName)
            }
        }
    }

    fun openRootScreen(fragment: Fragment) = activityRef?.get()?.let {
        navigator?.rootNavigation?.open(it, fragment)
    }
}
